package ads.core.common.common.mediation;

import android.app.Application;

/**
 * The ad SDK's application holder (filled at start by CoreInitializer).
 */
public class AdSdkContext {
    private static final AdSdkContext instance = new AdSdkContext();
    private Application application;

    public static AdSdkContext getSdkInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application app) {
        application = app;
    }
}
