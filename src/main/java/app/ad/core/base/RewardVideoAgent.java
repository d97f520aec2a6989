package app.ad.core.base;

import ads.banner.mediation.AdOverlayView;
import app.ad.core.agent.ActivityTracker;

/**
 * Reward videos, over the mediation reward-video agent: an open before the load shows when it has loaded.
 */
public class RewardVideoAgent extends BaseAgent {
    private final AdOverlayView reward = new AdOverlayView();

    public void loadAD(ActivityTracker tracker) {
        reward.loadAd(tracker);
    }

    public void showAD(final ActivityTracker tracker) {
        if (tracker.isLoaded()) {
            reward.show(tracker, null);
        } else {
            tracker.setOnLoaded(() -> reward.show(tracker, null));
            reward.loadAd(tracker);
        }
    }

    public void closeAD(ActivityTracker tracker) {
        reward.destroy(tracker);
        tracker.dispose();
    }
}
