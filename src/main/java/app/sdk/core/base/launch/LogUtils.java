/*
 * Static wrappers that pass the tag and message straight to Logger2, with report going to its
 * error level.
 */
package app.sdk.core.base.launch;

import app.ad.agent.core.util.Logger2;

// The launch rules' logger.
public class LogUtils {
    public static void log(String tag, String message) {
        Logger2.log(tag, message);
    }

    public static void log2(String tag, String message) {
        Logger2.log2(tag, message);
    }

    public static void report(String tag, String message) {
        Logger2.logError(tag, message);
    }
}
