package com.qq.ads.comm.plugin.util;

// The ad plugin's info log: the same output as LogUtil.
public class Logger {
    public static void info(String fmt, Object... args) {
        LogUtil.log(fmt, args);
    }

    public static void info(String tag, String msg) {
        LogUtil.log(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        LogUtil.log(tag, msg, t);
    }

    public static void info(String tag, String fmt, Object... args) {
        LogUtil.log(tag, fmt, args);
    }

    public static void error(String tag, String msg) {
        LogUtil.logError(tag, msg, null);
    }

    public static void log(String msg) {
        LogUtil.log(msg);
    }

    public static void log(String fmt, Object[] args) {
        LogUtil.log(fmt, args);
    }

    public static void log(String tag, String fmt, Object[] args) {
        LogUtil.log(tag, fmt, args);
    }

    public static void log(String tag, String msg, Throwable t) {
        LogUtil.log(tag, msg, t);
    }

    public static void logMessage(String msg) {
        LogUtil.log(msg);
    }

    public static void logTagged(String tag, String fmt, Object[] args) {
        LogUtil.log(tag, fmt, args);
    }
}
