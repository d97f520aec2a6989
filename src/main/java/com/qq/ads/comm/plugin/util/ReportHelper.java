/*
 * Reads global config switches. reportIfEnabled sends an HTTP GET to a URL that AdRouter builds
 * for a placement. Each isPolicy*Off method reports whether its own config key is 0.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.tencent.ams.report.core.router.AdRouter;

public class ReportHelper {

    public static void reportIfEnabled(String posId) {
        // The switch defaults to 1, so reporting runs unless config sets it to 0. An empty or null
        // posId also sends nothing.
        if (SdkEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 189), 1) == 0) {
            return;
        }
        if (!TextUtils.isEmpty(posId)) {
            // AdRouter is initialized with the context and a config value on every call, before
            // buildUrl uses it.
            AdRouter.getInstance().init(SdkEnvironment.getInstance().getContext(), SdkEnvironment.getInstance().getConfig().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 59)));
            String url = AdRouter.getInstance().buildUrl(posId);
            HttpGetUtil.sendGetRequest(url);
        }
    }

    /**
     * With default 0, a missing key counts as off; the same holds for the B and C methods.
     */
    public static boolean isPolicyAOff() {
        return SdkEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 217), 0) == 0;
    }

    public static boolean isPolicyBOff() {
        return SdkEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 73), 0) == 0;
    }

    public static boolean isPolicyCOff() {
        return SdkEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 163), 0) == 0;
    }
}
