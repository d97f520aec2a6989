/*
 * Holds one process-wide flag that marks the ad SDK's local services as started, so repeated start
 * calls log only once.
 */
package app.ads.platform.sdk.core.service;

import app.router.AppLog;

/**
 * The ad SDK's local services: started once at application start.
 */
public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();
    private boolean started;

    public static ServiceManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads calling at once cannot both pass the check and both log.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        AppLog.logDebug("ServiceManager", "started");
    }

    public boolean isStarted() {
        return started;
    }
}
