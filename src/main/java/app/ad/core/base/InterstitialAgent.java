/*
 * Loads and shows interstitials through one mediation ActivityTracker shared by all requests;
 * preload, prepare and checkAD all lead into loadAD.
 */
package app.ad.core.base;

import ads.banner.mediation.ActivityTracker;
import ads.core.common.app.holder.AppHolder;

/**
 * Interstitials, over the mediation full-screen interstitial agent: an open before the load shows when it has loaded.
 */
public class InterstitialAgent extends BaseAgent {
    private final ActivityTracker interstitial = new ActivityTracker();

    public void loadAD(app.ad.core.agent.ActivityTracker tracker) {
        interstitial.load(tracker);
    }

    public void preload(app.ad.core.agent.ActivityTracker tracker) {
        loadAD(tracker);
    }

    public void prepare(app.ad.core.agent.ActivityTracker tracker) {
        loadAD(tracker);
    }

    public void checkAD(app.ad.core.agent.ActivityTracker tracker) {
        // Loads only when the tracker has not loaded yet, so a loaded ad is not fetched twice.
        if (!tracker.isLoaded()) {
            loadAD(tracker);
        }
    }

    public void showAD(final app.ad.core.agent.ActivityTracker tracker) {
        if (tracker.isLoaded()) {
            // The top activity is passed as a method reference, so it is looked up when called,
            // not here.
            interstitial.show(tracker, AppHolder.getInstance()::getTopActivity);
        } else {
            // The open is stored before the load starts, so even a load that succeeds at once
            // finds it; onLoadSuccess then shows the ad once.
            tracker.setOnLoaded(() -> interstitial.show(tracker, AppHolder.getInstance()::getTopActivity));
            interstitial.load(tracker);
        }
    }

    public void closeAD(app.ad.core.agent.ActivityTracker tracker) {
        // The mediation side is released first, then the request leaves the registry; nothing is
        // posted to the game here.
        interstitial.release(tracker);
        tracker.dispose();
    }
}
