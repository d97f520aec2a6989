// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the SDK manager; the same environment as SdkEnvironment.
package com.qq.e.comm.plugin.manager;

import com.qq.e.comm.plugin.core.SdkEnvironment;

public class SdkManager {
    public static SdkEnvironment getInstance() {
        return SdkEnvironment.getInstance();
    }
}
