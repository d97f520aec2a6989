/*
 * Starts the ServiceManager singleton; isDelayed is true, so InitManager dispatches it through
 * ThreadUtils.runOnMain.
 */
package app.ads.platform.sdk.core.init;

import android.app.Application;

import app.ads.platform.sdk.core.service.ServiceManager;

public class ServiceInitializer implements AppInitializer {

    @Override
    public boolean isDelayed() {
        return true;
    }

    @Override
    public void init(Application application) {
        ServiceManager.getInstance().start();
    }
}
