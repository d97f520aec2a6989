package com.miui.zeus.landingpage.sdk;

import android.app.Application;

// Stand-in for the landing-page SDK (not rebuilt): keeps the application it is started with.
public class LandingPageSDK {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
