// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): reports an ad's install-state check.
package com.qq.e.comm.plugin.download;

import android.util.Log;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdPolicy;

public class AdEventReporter {
    public static void report(int flag, AdType adType, AdPolicy policy) {
        Log.i("ReportSender", "install check " + flag + " adType=" + adType + " pkg=" + (policy != null ? policy.getPackageName() : null));
    }
}
