// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the SDK runtime; the same environment as SdkEnvironment.
package com.qq.e.comm.plugin.runtime;

import com.qq.e.comm.plugin.core.SdkEnvironment;

public class SdkRuntime {
    public static SdkEnvironment getInstance() {
        return SdkEnvironment.getInstance();
    }
}
