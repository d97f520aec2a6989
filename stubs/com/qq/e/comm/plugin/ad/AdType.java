// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the ad kinds; each code is the stand-in's own (the real numbers are not in the code).
package com.qq.e.comm.plugin.ad;

public enum AdType {
    SPLASH, NATIVEEXPRESSAD, NATIVEUNIFIEDAD, EXPRESS2, UNIFIED_BANNER, Banner2, UNIFIED_INTERSTITIAL, INTERSTITIAL3,
    UNIFIED_INTERSTITIAL_FULLSCREEN, INTERSTITIAL3_FULL, REWARDVIDEOAD, REWARDVIDEOAD2;

    public final int code = ordinal() + 1;

    public int getCode() {
        return code;
    }
}
