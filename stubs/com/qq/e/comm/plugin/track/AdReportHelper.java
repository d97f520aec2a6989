// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): reports an ad-list error code.
package com.qq.e.comm.plugin.track;

import android.util.Log;

import com.qq.e.comm.plugin.report.AdEventParams;

public class AdReportHelper {
    public static void reportError(AdEventParams params, int code, boolean report) {
        if (report) {
            Log.i("ReportSender", "ad list error " + code + " params=" + params);
        }
    }
}
