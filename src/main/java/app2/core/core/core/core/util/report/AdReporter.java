/*
 * Sends load and show reports through the analytics EmptyStub.track with the action, up id, step,
 * start time and detail; report and reportEvent just delegate to reportLoad.
 */
package app2.core.core.core.core.util.report;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common.analytics.EmptyStub;

// Load and show reports of an ad (placement, action, step, start time, detail) to the analytics.
public final class AdReporter {
    public static void reportLoad(String upId, BaseAdInfo ad, String action, String step, long startTime, String detail) {
        // The argument order changes here: action goes first, then upId.
        EmptyStub.track(action, upId, step, startTime, detail);
    }

    public static void report(String upId, BaseAdInfo ad, String action, String step, long startTime, String detail) {
        reportLoad(upId, ad, action, step, startTime, detail);
    }

    public static void reportEvent(String upId, BaseAdInfo ad, String action, String step, long startTime, String detail) {
        reportLoad(upId, ad, action, step, startTime, detail);
    }
}
