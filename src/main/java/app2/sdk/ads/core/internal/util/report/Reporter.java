/*
 * Formats a report line, adds it to a shared list and logs it, all under the class lock, unless
 * reporting is switched off.
 */
package app2.sdk.ads.core.internal.util.report;

import java.util.ArrayList;
import java.util.List;

import app.core.common.base.shared.util.AdLogger;

// Outcome reports of server requests (url, key, message, duration, value), kept and logged while enabled.
public final class Reporter {
    public static volatile boolean enabled = true;
    public static final List<String> reports = new ArrayList<>();

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static synchronized void report(String url, String key, String msg, long startTime, String value) {
        if (!enabled) {
            return;
        }
        // Duration is measured up to now, e.g. a startTime 250 ms ago gives "url key msg 250ms
        // value".
        String line = url + " " + key + " " + msg + " " + (System.currentTimeMillis() - startTime) + "ms " + value;
        reports.add(line);
        AdLogger.i("Reporter", line);
    }
}
