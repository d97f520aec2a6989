/*
 * Maps many logging method names onto three AppLog calls, debug, error and exception, and passes
 * tag and message through unchanged. The names fall into a debug group, an error group and a group
 * that also takes a Throwable. Whichever name a caller uses, only the level differs.
 */
package app.ad.agent.core.util;

import app.router.AppLog;

// The debug logger the tree names from many packages: one class, over AppLog.
public class Logger2 {
    public static void log(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    /**
     * A second debug-level name, identical to log.
     */
    public static void log2(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    /**
     * Error-level name; e, executor, warn, logWarn and logWarning write at this same level.
     */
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

    /**
     * Writes an error-level line and nothing else, the same as logError.
     */
    public static void executor(String tag, String message) {
        AppLog.logError(tag, message);
    }

    public static void info(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    /**
     * warn goes to the error level, not to debug.
     */
    public static void warn(String tag, String message) {
        AppLog.logError(tag, message);
    }

    public static void bindAd(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    public static void report(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    /**
     * Forms that take a Throwable hand it to logException together with the message.
     */
    public static void error(String tag, String message, Throwable thr) {
        AppLog.logException(tag, message, thr);
    }

    public static void logWarn(String tag, String message) {
        AppLog.logError(tag, message);
    }

    public static void logWarning(String tag, String message) {
        AppLog.logError(tag, message);
    }

    public static void logException(String tag, String message, Throwable thr) {
        AppLog.logException(tag, message, thr);
    }

    /**
     * With a Throwable this overload of log goes to logException instead of logDebug.
     */
    public static void log(String tag, String message, Throwable thr) {
        AppLog.logException(tag, message, thr);
    }
}
