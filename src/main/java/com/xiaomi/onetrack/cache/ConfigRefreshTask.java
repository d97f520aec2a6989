package com.xiaomi.onetrack.cache;

// Refreshes the global config off the caller's thread.
public class ConfigRefreshTask implements Runnable {
    @Override
    public void run() {
        ConfigManager.refresh();
    }
}
