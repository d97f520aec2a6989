package app.ad.agent.sdk.core;

import android.app.Application;

import app.router.AppContext;

/** The app, as the native ad manager reaches it. */
public class AppBootstrap {
    private static final AppBootstrap instance = new AppBootstrap();

    public static AppBootstrap getInstance() {
        return instance;
    }

    public Application getApplication() {
        return (Application) AppContext.getAppContext();
    }
}
