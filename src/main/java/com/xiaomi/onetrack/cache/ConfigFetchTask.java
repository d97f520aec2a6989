package com.xiaomi.onetrack.cache;

// Fetches the remote config of one key off the caller's thread.
public class ConfigFetchTask implements Runnable {
    private final String key;

    public ConfigFetchTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        RemoteConfigManager.fetchConfig(key);
    }
}
