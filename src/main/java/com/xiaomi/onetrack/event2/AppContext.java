/*
 * Static state written by init and read through the getters. getContext, getAppContext and
 * getInstance all return the same stored application context, so each of them gives null until
 * init runs. The app id starts as "", and a null id is stored as "".
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.content.pm.PackageInfo;

// The pipeline's holder of the application context and of the app's identity; set by OneTrack.createInstance.
public class AppContext {
    public static final String SDK_VERSION = "1.0.0";
    private static Context context;
    private static String appId = "";

    public static void init(Context ctx, String id) {
        // Only the application context is kept, never the context passed in, such as an Activity.
        context = ctx.getApplicationContext();
        appId = id == null ? "" : id;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getAppVersion() {
        try {
            // Flags of 0 ask for no extra package data; a missing version name or any lookup
            // failure yields "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // "package/version/sdk version", sent with each upload.
    public static String getAppInfo() {
        // Package com.example at version 2.1 gives "com.example/2.1/1.0.0"; an unknown version
        // gives "com.example//1.0.0".
        return getPackageName() + "/" + getAppVersion() + "/" + SDK_VERSION;
    }
}
