/*
 * Builds and sends ad event reports. Each public method creates a ReportRequest with a fixed event
 * code, sets the ad id, network state and the caller's AdEventParams, attaches an extra ReportData
 * map and hands the request to ReportSender.send. The two methods differ only in the event code
 * and in the entries placed in the extra map.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.AdEventParams;
import com.qq.e.comm.plugin.report.ReportData;
import com.qq.e.comm.plugin.report.ReportRequest;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.core.SdkEnvironment;

public class AdEventReporter {

    /**
     * Sends event 2020001, whose extra map carries the package id from the SDK config and the
     * given flowId.
     */
    public static void reportPlatformEvent(long adId, int netState, String flowId, AdEventParams adEventParams) {
        ReportRequest reportItem = new ReportRequest(2020001).setAdId(adId).setNetState(netState);
        reportItem.setEventParams(adEventParams);

        // Read from the SdkEnvironment singleton on every call rather than cached.
        Integer pkgid = SdkEnvironment.getInstance().getConfig().getPackageInfo().getId();

        ReportData exParam = new ReportData();
        // Both chained put calls fill the same ReportData, which then becomes the request's extra.
        reportItem.setExtra(exParam.put(HexDecryptUtils.decrypt(new byte[]{-95,-43}, 207), pkgid)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 87), flowId));

        ReportSender.send(reportItem);
    }

    /**
     * Sends event 2020002 with a single extra entry holding subExtraFlag.
     */
    public static void reportSimpleEvent(long adId, int netState, String subExtraFlag, AdEventParams adEventParams) {
        ReportRequest reportItem = new ReportRequest(2020002).setAdId(adId).setNetState(netState);
        reportItem.setEventParams(adEventParams);

        ReportData exParam = new ReportData();
        reportItem.setExtra(exParam.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), subExtraFlag));

        ReportSender.send(reportItem);
    }
}
