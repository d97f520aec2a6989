/*
 * Passes the Application to Bootstrap.init; isDelayed is true, so InitManager dispatches it
 * through ThreadUtils.runOnMain.
 */
package app.ads.platform.sdk.core.init;

import android.app.Application;

import app.ads.platform.sdk.core.support.setup.Bootstrap;

public final class SupportInitializer implements AppInitializer {

    @Override
    public boolean isDelayed() {
        return true;
    }

    @Override
    public void init(Application application) {
        Bootstrap.init(application);
    }
}
