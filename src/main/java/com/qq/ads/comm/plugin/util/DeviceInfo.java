package com.qq.ads.comm.plugin.util;

import android.os.Build;

// A short device description kept for sampled devices.
public class DeviceInfo {
    public static String getInfo() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }
}
