package app.sdk.core.core.sdk;

import android.os.Bundle;

import app.sdk.core.core.bridge.CDKeyDialog;

/**
 * Names of the developer entry (class and method), read from the manifest's application meta-data.
 */
public class EntryConfig {
    private static EntryConfig instance;
    private final Bundle metaData = CDKeyDialog.appMetaData();

    public static synchronized EntryConfig getInstance() {
        if (instance == null) {
            instance = new EntryConfig();
        }
        return instance;
    }

    public String getClassName(String key) {
        return metaData.getString(key);
    }

    public String getMethodName(String key, String defaultName) {
        return metaData.getString(key, defaultName);
    }
}
