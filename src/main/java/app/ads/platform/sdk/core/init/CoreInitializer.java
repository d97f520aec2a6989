package app.ads.platform.sdk.core.init;

import android.app.Application;

import ads.core.common.common.mediation.AdSdkContext;

/**
 * Core part of the ad SDK's start: hands the application to the SDK before the other parts run.
 */
public class CoreInitializer implements AppInitializer {
    @Override
    public boolean isDelayed() {
        return true;
    }

    @Override
    public void init(Application application) {
        AdSdkContext.getSdkInstance().setApplication(application);
    }
}
