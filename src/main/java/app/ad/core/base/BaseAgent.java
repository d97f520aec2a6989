package app.ad.core.base;

import app.ad.core.agent.ActivityTracker;
import app.ad.core.agent.AdCoreBridge;

/**
 * Base of the per-format agents.
 */
public abstract class BaseAgent {
    /** Drops a request that took too long: it fails and leaves the registry. */
    public void clearTimeOut(int adId) {
        ActivityTracker tracker = AdCoreBridge.getInstance().findTracker(adId);
        if (tracker != null) {
            tracker.reportFailure("timeout", "", "", "");
            tracker.dispose();
        }
    }
}
