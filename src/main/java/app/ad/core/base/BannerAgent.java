/*
 * Maps tracker calls onto one CDKeyDialog banner shared by every request of this agent; each call
 * wraps the tracker in a new AdHolder.
 */
package app.ad.core.base;

import ads.ad.model.holder.AdHolder;
import ads.banner.mediation.CDKeyDialog;
import app.ad.core.agent.ActivityTracker;
import app.ad.core.agent.FeeItem;

/**
 * Banner ads, over the mediation banner agent.
 */
public class BannerAgent extends BaseAgent {
    private final CDKeyDialog banner = new CDKeyDialog();

    public void loadAD(ActivityTracker tracker) {
        banner.load();
    }

    public void showAD(ActivityTracker tracker, FeeItem item) {
        // load runs again before loadBanner, so a show works without a prior loadAD.
        banner.load();
        banner.loadBanner(new AdHolder(tracker), item);
    }

    public void closeAD(ActivityTracker tracker) {
        banner.destroy(new AdHolder(tracker));
        // The close reports success to the game before the request leaves the registry.
        tracker.onClosed();
        tracker.dispose();
    }
}
