package com.config;

import app.sdk.core.core.bridge.CDKeyDialog;

/**
 * The app's config values: the application's meta-data in the manifest ("" when a key is not set).
 */
public class ConfigHelper {
    public static String getConfigValue(String key) {
        Object value = CDKeyDialog.appMetaData().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String loadValue(String key) {
        return getConfigValue(key);
    }

    public static String readValue(String key) {
        return getConfigValue(key);
    }
}
