package app2.core.core.core.core.startup;

import android.app.Application;

// A start-up step of the ad SDK.
public interface AppInitializer {
    boolean isEnabled();

    void initialize(Application application);
}
