/*
 * Contract for startup tasks: isDelayed selects the dispatch path, init does the work.
 */
package app.ads.platform.sdk.core.init;

import android.app.Application;

public interface AppInitializer {

    boolean isDelayed();

    void init(Application application);
}
