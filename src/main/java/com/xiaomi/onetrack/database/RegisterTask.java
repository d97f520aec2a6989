package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.cache.ConfigManager;

// Run when the network returns: refreshes the global config once at a time.
public class RegisterTask implements Runnable {
    private final NetworkCheckHandler handler;

    public RegisterTask(NetworkCheckHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (NetworkCheckHandler.getChecking(handler).compareAndSet(false, true)) {
            try {
                ConfigManager.refresh();
            } finally {
                NetworkCheckHandler.getChecking(handler).set(false);
            }
        }
    }
}
