package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.HttpRequest;

// The ad plugin's debug log, over android.util.Log (tag "AdPlugin" unless one is given).
public class LogUtil {
    static final String TAG = "AdPlugin";

    static String format(String fmt, Object[] args) {
        if (fmt == null || args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt + " " + java.util.Arrays.toString(args);
        }
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String fmt, Object... args) {
        Log.d(TAG, String.valueOf(format(fmt, args)));
    }

    public static void log(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void log(String tag, String fmt, Object[] args) {
        Log.d(tag, String.valueOf(format(fmt, args)));
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void d(String fmt, Object... args) {
        log(fmt, args);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void logFormat(String fmt, Object[] args) {
        log(fmt, args);
    }

    public static void logFormat(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void logFormatted(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void logTagged(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static String toLogString(HttpRequest request) {
        return String.valueOf(request);
    }
}
