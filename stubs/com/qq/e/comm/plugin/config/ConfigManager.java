// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the second-level (experiment) config, read from the SDK config once loaded.
package com.qq.e.comm.plugin.config;

import com.qq.e.comm.plugin.core.SdkEnvironment;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private boolean loaded;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        loaded = true;
    }

    public int getInt(String appId, String key, int defaultValue) {
        return loaded ? SdkEnvironment.getInstance().getConfig().getInt(key, appId, defaultValue) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return loaded ? SdkEnvironment.getInstance().getConfig().getInt(key, defaultValue) : defaultValue;
    }
}
