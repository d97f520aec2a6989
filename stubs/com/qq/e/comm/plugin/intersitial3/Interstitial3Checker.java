// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): whether a position has this ad kind switched on in the SDK config.
package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.plugin.core.SdkEnvironment;

public class Interstitial3Checker {
    public static boolean isSupported(String posId) {
        return SdkEnvironment.getInstance().getConfig().getInt("intersitial3", posId, 0) == 1;
    }
}
