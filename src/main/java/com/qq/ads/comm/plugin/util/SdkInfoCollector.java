package com.qq.ads.comm.plugin.util;

import android.content.Context;

// Collects the SDK and device facts at start-up, then refreshes them on a background thread.
public class SdkInfoCollector {
    private static volatile String info;
    private static volatile boolean refreshing;

    public static void collect(Context context) {
        if (info == null) {
            collectSdkInfo();
        }
        if (!refreshing) {
            ThreadPools.singlePool.execute(new SettingsRefreshTask());
        }
    }

    public static void collectSdkInfo() {
        info = DeviceInfo.getInfo();
        LogUtil.log("sdk info " + info);
    }

    public static void setRefreshing(boolean value) {
        refreshing = value;
    }
}
