/*
 * Static logging helpers that forward straight to android.util.Log with no filtering. The debug, d
 * and log families write at debug level, info writes at info, warn and w at warning, and error, e
 * and errorException at error level. The overloads that take a Throwable pass it through, so Log
 * prints its stack trace.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

// The pipeline's log wrapper over android.util.Log; the four flags switch its debug-only paths.
public class Logger {
    public static boolean debugEnabled = false;
    public static boolean debugMode = false;
    public static boolean isDebug = false;
    public static boolean enabled = false;

    /**
     * Prefixes a component name to form a log tag; for example tag("Net") gives "OneTrack-Net".
     */
    public static String tag(String name) {
        return "OneTrack-" + name;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    /**
     * Despite its name this writes at debug level; errorException is the error-level counterpart.
     */
    public static void debugException(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void errorException(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
