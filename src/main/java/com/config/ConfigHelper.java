package com.config;

import app.sdk.bridge.SdkBridge;

// Remote config values, as the SDK holds them.
public class ConfigHelper {
    public static String getConfigValue(String key) {
        return SdkBridge.getInstance().getConfigValue(key);
    }
}
