package app.ad.agent.core.util;

import app.router.AppLog;

// The debug logger the tree names from many packages: one class, over AppLog.
public class Logger2 {
    public static void log(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void log2(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void logError(String tag, String message) {
        AppLog.logError(tag, message);
    }

    public static void e(String tag, String message) {
        AppLog.logError(tag, message);
    }

    public static void d(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void logEvent(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void executor(String tag, String message) {
        AppLog.logError(tag, message);
    }
}
