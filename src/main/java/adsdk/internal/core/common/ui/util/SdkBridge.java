package adsdk.internal.core.common.ui.util;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Guards of the ad views: a view with no ad to act on ignores its video and skip events. */
public class SdkBridge {
    public static boolean isBlocked(BaseAdInfo adInfo) {
        return adInfo == null;
    }
}
