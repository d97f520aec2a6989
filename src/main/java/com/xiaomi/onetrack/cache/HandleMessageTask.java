package com.xiaomi.onetrack.cache;

// Fetches the config of the key that ConfigHandler was told about.
public class HandleMessageTask implements Runnable {
    private final RemoteConfigManager.ConfigHandler handler;
    private final String key;

    public HandleMessageTask(RemoteConfigManager.ConfigHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        RemoteConfigManager.fetchConfig(key);
    }
}
