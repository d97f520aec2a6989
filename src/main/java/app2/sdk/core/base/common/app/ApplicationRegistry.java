package app2.sdk.core.base.common.app;

import android.app.Application;

// Keeps the Application the SDK was started with.
public final class ApplicationRegistry {
    public static volatile Application application;

    public static void register(Application app) {
        application = app;
    }
}
