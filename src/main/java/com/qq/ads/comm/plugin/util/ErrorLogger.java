package com.qq.ads.comm.plugin.util;

// The ad plugin's error log.
public class ErrorLogger {
    public static void log(String msg) {
        LogUtil.logError(msg, null);
    }
}
