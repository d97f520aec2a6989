/*
 * Singleton that returns the Application held by AdSdkContext, which is null until
 * AdSdkContext.setApplication has been called.
 */
package ads.ad.agent.runtime.base;

import android.app.Application;

import ads.core.common.common.mediation.AdSdkContext;

public class InstanceProvider {
    private static final InstanceProvider instance = new InstanceProvider();

    public static InstanceProvider getInstance() {
        return instance;
    }

    public Application getApplication() {
        return AdSdkContext.getSdkInstance().getApplication();
    }
}
