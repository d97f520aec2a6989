// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): experiment values per scope, read from the SDK config.
package com.qq.e.comm.plugin.experiment;

import com.qq.e.comm.plugin.core.SdkEnvironment;

public class ExperimentConfig {
    private static final ExperimentConfig INSTANCE = new ExperimentConfig();

    public static ExperimentConfig getInstance() {
        return INSTANCE;
    }

    public int getInt(String scope, String key, int defaultValue) {
        return SdkEnvironment.getInstance().getConfig().getInt(key, scope, defaultValue);
    }
}
