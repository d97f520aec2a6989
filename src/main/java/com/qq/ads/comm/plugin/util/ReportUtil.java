/*
 * Turns ad items and ad events into GET requests through HttpGetUtil. Each entry point returns
 * early on null input or a non-reportable state, and reportUrl skips empty URLs.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import com.qq.e.comm.plugin.ad.AdBase;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class ReportUtil {

    public static void reportAdItem(final AdItem adItem)
    {
        if (adItem == null || !adItem.isReportable()) {
            return;
        }
        ReportUtil.reportUrl(adItem.getReportUrl());
    }

    public static void reportAdEvent(AdBase adBase, JSONObject eventInfo) {
        // An ad whose status is 1 is not reported.
        if(adBase == null || eventInfo == null || adBase.getStatus() == 1) {
            return;
        }
        ReportUtil.reportUrl(eventInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 89)));
    }

    public static void reportUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            // The second argument is passed to HttpGetUtil unchanged.
            HttpGetUtil.sendGetRequest(url, true);
        }
    }

}
