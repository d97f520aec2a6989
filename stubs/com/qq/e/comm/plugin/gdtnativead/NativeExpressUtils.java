// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): whether a position has this ad kind switched on in the SDK config.
package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.core.SdkEnvironment;

public class NativeExpressUtils {
    public static boolean isNativeExpressEnabled(String posId) {
        return SdkEnvironment.getInstance().getConfig().getInt("gdtnativead", posId, 0) == 1;
    }
}
