/*
 * Maps ad events to numeric event ids and passes them to ReportSender, or to ReportTimeStats for
 * timing values. Most methods are one-line wrappers that fix the event id and pass a single int or
 * long. buildErrorParams and the two metrics methods first build a ReportData of named extras.
 * Nothing here keeps state, so calls can come in any order.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdEventParams;
import com.qq.e.comm.plugin.report.ReportData;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.ad.AdType;

/**
 * 埋点参数
 */
public class ReportUtil2 {

    /**
     * Each part is added only when it is non-null, so with both null an empty ReportData is
     * returned.
     */
    public static ReportData buildErrorParams(Exception e, String retryReason) {
        ReportData reportData = new ReportData();
        if (e != null) {
            reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), e.getMessage());
        }
        if (retryReason != null) {
            reportData.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), retryReason);
        }
        return reportData;
    }

    /**
     * Only the two interstitial types are reported: fullscreen sends 1030009 on success and
     * 1030007 on failure, and the plain type sends 1031007 or 1031008. Any other type returns
     * without reporting.
     */
    public static void reportUnifiedInterstitial(AdType adType, boolean isSuccess, AdEventParams adEventParams, int status, Exception e) {
        int eventType;
        if (AdType.UNIFIED_INTERSTITIAL_FULLSCREEN == adType) {
            eventType = isSuccess ? 1030009 : 1030007;
        } else if (AdType.UNIFIED_INTERSTITIAL == adType) {
            eventType = isSuccess ? 1031007 : 1031008;
        } else {
            return;
        }
        // Success carries no extras; failure attaches the exception message through
        // buildErrorParams.
        ReportData reportData = isSuccess ? null : buildErrorParams(e, null);
        ReportSender.reportResult(eventType, adEventParams, status, reportData);
    }

    public static void reportAdStart(AdItem adItem) {
        ReportSender.report(1130103, AdEventParams.from(adItem));
    }

    public static void reportMetrics(AdItem adItem, int queue, long queueCost, long loadInterval) {
        // The three named values go in the extras slot, and both value slots are passed as null.
        ReportData params = new ReportData()
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 47), queue)
                .put(HexDecryptUtils.decrypt(new byte[]{}, 100), queueCost)
                .put(HexDecryptUtils.decrypt(new byte[]{}, 241), loadInterval);
        ReportSender.report(1130105, AdEventParams.from(adItem), null, null, params);
    }

    public static void reportMetricsAlt(AdItem adItem, int phase, long idleTime, long stateSize) {
        ReportData params = new ReportData()
                .put(HexDecryptUtils.decrypt(new byte[]{}, 131), phase)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 249), idleTime)
                .put(HexDecryptUtils.decrypt(new byte[]{}, 150), stateSize);
        ReportSender.report(1130104, AdEventParams.from(adItem), null, null, params);
    }

    /**
     * Shares event 1401007 with reportAck; the result code, 1001 versus 1002, tells them apart.
     */
    public static void reportSdkInit(AdEventParams params) {
        ReportSender.reportResult(1401007, params, 1001);
    }

    public static void reportFailure(AdEventParams params, ReportData reportData) {
        // Always sends the fixed value 3 along with the caller's extras.
        ReportSender.report(9411005, params, 3, reportData);
    }

    public static void reportStatus(AdEventParams params, int videoStatus) {
        ReportSender.report(9411007, params, videoStatus);
    }

    /**
     * Timing values are delegated to ReportTimeStats instead of being sent directly.
     */
    public static void reportDuration(AdEventParams params, long duration) {
        ReportTimeStats.reportDuration(params, duration);
    }

    public static void reportDurationRange(AdEventParams params, long duration, long duration2) {
        ReportTimeStats.reportDurationRange(params, duration, duration2);
    }

    /**
     * The open and closed states use separate event ids instead of a value.
     */
    public static void reportToggle(boolean isOpen, AdEventParams params) {
        ReportSender.report(isOpen ? 1030023 : 1030022, params);
    }

    /**
     * Same open/closed split as reportToggle, but with different ids and the extras in the last
     * slot.
     */
    public static void reportToggleWithExtras(boolean isOpen, AdEventParams params, ReportData reportData) {
        ReportSender.report(isOpen ? 1030020 : 1030017, params, null, null, reportData);
    }

    public static void reportAck(AdEventParams params) {
        ReportSender.reportResult(1401007, params, 1002);
    }

    public static void reportCount(AdEventParams params, int count) {
        ReportSender.report(9411006, params, count);
    }

    public static void reportTime(AdEventParams params, long duration) {
        ReportTimeStats.reportTime(params, duration);
    }

    public static void reportClose(AdEventParams params) {
        ReportSender.report(1401005, params);
    }

    public static void reportRetry(AdEventParams params, int retryCount) {
        ReportSender.report(9411004, params, retryCount);
    }

    public static void reportDelay(AdEventParams params, long duration) {
        ReportTimeStats.reportDelay(params, duration);
    }

    public static void reportComplete(AdEventParams params) {
        // Sends the fixed value 3, the same constant used by reportFailure, under its own event
        // id.
        ReportSender.report(9411009, params, 3);
    }

    public static void reportProgress(AdEventParams params, int videoPlayIndex) {
        ReportSender.report(9411008, params, videoPlayIndex);
    }

    public static void reportInterval(AdEventParams params, long timeInterval) {
        ReportTimeStats.reportInterval(params, timeInterval);
    }

    public static void reportReady(AdEventParams params) {
        ReportSender.report(1401000, params);
    }

    public static void reportErrorCode(AdEventParams params, int errorCode) {
        ReportSender.report(9411002, params, errorCode);
    }

    public static void reportSkip(AdEventParams params) {
        ReportSender.report(1401002, params);
    }

    public static void reportResult(AdEventParams params, int playResult) {
        ReportSender.report(9411000, params, playResult);
    }

    public static void reportShow(AdEventParams params) {
        ReportSender.report(1030013, params);
    }

    public static void reportSize(AdEventParams params, int videoSize) {
        ReportSender.report(9411001, params, videoSize);
    }

    public static void reportIndex(AdEventParams params, int videoIndex) {
        ReportSender.report(9411003, params, videoIndex);
    }

    public static void reportPosition(AdEventParams params, int position) {
        // The position goes in the second value slot and the first is left null, unlike the
        // single-value wrappers.
        ReportSender.report(1401001, params, null, position, null);
    }
}
