package adsdk.core.base.impl.module.utils;

import android.content.Context;
import android.os.Handler;

import app.router.AppContext;

// The application context and main-thread handler, as the ad SDK parts name them (one class, over AppContext).
public class AppContextProvider {
    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static Context appContext() {
        return AppContext.getAppContext();
    }

    public static Handler getHandler() {
        return AppContext.mainHandler;
    }

    public static Handler getMainHandler() {
        return AppContext.mainHandler;
    }
}
