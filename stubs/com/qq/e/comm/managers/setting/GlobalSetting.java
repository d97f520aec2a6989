// Stand-in for the ad SDK's public API (outside code): the app's global ad settings.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, String> extraUserData = new HashMap<>();
    private static boolean agreePrivacyStrategy;

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
