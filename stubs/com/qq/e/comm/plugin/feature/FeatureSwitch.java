// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the feature switch, read from the SDK config.
package com.qq.e.comm.plugin.feature;

import com.qq.e.comm.plugin.core.SdkEnvironment;

public class FeatureSwitch {
    public static int getState() {
        return SdkEnvironment.getInstance().getConfig().getInt("feature", 0);
    }

    public static boolean isEnabled(boolean defaultValue) {
        return SdkEnvironment.getInstance().getConfig().getInt("feature", defaultValue ? 1 : 0) == 1;
    }
}
