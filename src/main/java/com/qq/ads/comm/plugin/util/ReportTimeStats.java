package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdEventParams;
import com.qq.e.comm.plugin.report.ReportData;
import com.qq.e.comm.plugin.report.ReportSender;

// Timing reports of the reward/interstitial flow, sent through ReportSender (the event ids are this file's own).
public class ReportTimeStats {
    public static void reportDuration(AdEventParams params, long duration) {
        report(1030014, params, new ReportData().put("duration", duration));
    }

    public static void reportDurationRange(AdEventParams params, long duration, long duration2) {
        report(1030015, params, new ReportData().put("duration", duration).put("duration2", duration2));
    }

    public static void reportTime(AdEventParams params, long duration) {
        report(1401004, params, new ReportData().put("time", duration));
    }

    public static void reportDelay(AdEventParams params, long duration) {
        report(1401006, params, new ReportData().put("delay", duration));
    }

    public static void reportInterval(AdEventParams params, long interval) {
        report(1401003, params, new ReportData().put("interval", interval));
    }

    private static void report(int eventId, AdEventParams params, ReportData data) {
        ReportSender.report(eventId, params, null, null, data);
    }
}
