// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): ad-kind checks read from the SDK config.
package com.qq.e.comm.plugin.kind;

import android.content.Context;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.model.AdItem;

public class AdKindChecker {
    public static boolean isPreferredKind(AdItem adItem) {
        return adItem != null && adItem.getAdType() == AdType.SPLASH;
    }

    public static boolean isFallbackKind(AdItem adItem) {
        return adItem != null && adItem.getAdType() == AdType.REWARDVIDEOAD;
    }

    public static boolean checkKind(String key, Context context, String posId) {
        return context != null && SdkEnvironment.getInstance().getConfig().getInt(key, posId, 0) == 1;
    }
}
