/*
 * Holds one shared reporter, reachable statically, that logs events.
 */
package app.sdk.core.base.report;

import app.sdk.core.base.report.app.AdThreadPool;

// The SDK's reporter.
public class AdSdk {
    public static AdThreadPool adThreadPool = new AdThreadPool();
}
