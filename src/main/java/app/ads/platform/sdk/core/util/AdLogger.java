/*
 * Routes the SDK's warning messages to the app log at error level.
 */
package app.ads.platform.sdk.core.util;

import app.router.AppLog;

public class AdLogger {
    public static void w2(String tag, String message) {
        AppLog.logError(tag, message);
    }
}
