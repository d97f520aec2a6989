// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the event-id telemetry sender; it writes each event to the log (tag ReportSender).
package com.qq.e.comm.plugin.report;

import android.util.Log;

public class ReportSender {
    private static final String TAG = "ReportSender";

    public static void send(ReportRequest request) {
        Log.i(TAG, request.toString());
    }

    public static void send(int eventId, AdEventParams params) {
        report(eventId, params, null, null, null);
    }

    public static void send(int eventId, AdEventParams params, Integer value) {
        report(eventId, params, value, null, null);
    }

    public static void send(int eventId, AdEventParams params, Integer value, ReportData data) {
        report(eventId, params, value, null, data);
    }

    public static void report(int eventId, AdEventParams params) {
        report(eventId, params, null, null, null);
    }

    public static void report(int eventId, AdEventParams params, Integer value) {
        report(eventId, params, value, null, null);
    }

    public static void report(int eventId, AdEventParams params, Integer value, ReportData data) {
        report(eventId, params, value, null, data);
    }

    public static void report(int eventId, AdEventParams params, Integer value, Integer value2, ReportData data) {
        Log.i(TAG, "event " + eventId + " params=" + params + " value=" + value + " value2=" + value2 + " data=" + data);
    }

    public static void reportResult(int eventId, AdEventParams params, int result) {
        report(eventId, params, result, null, null);
    }

    public static void reportResult(int eventId, AdEventParams params, int result, ReportData data) {
        report(eventId, params, result, null, data);
    }

    public static void reportNow(int eventId, AdEventParams params, int value, ReportData data) {
        report(eventId, params, value, null, data);
    }

    public static void reportWithValue(int eventId, AdEventParams params, Integer value) {
        report(eventId, params, value, null, null);
    }
}
