// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): splash-ad check.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdBase;
import com.qq.e.comm.plugin.ad.AdType;

public class SplashChecker {
    public static boolean isSplashAd(AdBase adBase) {
        return adBase != null && adBase.getAdTypeCode() == AdType.SPLASH.getCode();
    }
}
