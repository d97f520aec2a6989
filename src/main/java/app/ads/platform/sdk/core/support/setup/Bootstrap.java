package app.ads.platform.sdk.core.support.setup;

import android.app.Application;

/**
 * The ad SDK's support part: keeps the application for the SDK's helpers.
 */
public class Bootstrap {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
