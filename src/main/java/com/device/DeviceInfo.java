package com.device;

import android.os.SystemClock;

import ads.core.common.app.holder.AppHolder;

public class DeviceInfo {
    /** 1 when the app is debuggable (the ad SDK then runs in debug mode). */
    public static int getSettingValueA() {
        android.app.Application app = AppHolder.getInstance().getApplication();
        return app != null && (app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
