package app.ad.core.base;

import ads.banner.mediation.AdLoader;
import ads.core.sdk.callback.AdCallback;
import app.ad.core.agent.ActivityTracker;
import app.ad.core.agent.FeeItem;

/**
 * Splash ads, over the mediation splash agent: a position's splash shows over the game ({@link #checkAD}); the
 * cold-start splash ({@link #loadAD}) reports to the game with code 25.
 */
public class SplashAgent extends BaseAgent {
    public InitAgent url;

    public void loadAD(String fsPageId, String appId, String posId, String posType) {
        AdLoader.getInstance().downloader = null;
        AdLoader.getInstance().TASK_SLOTS(posId, null);
    }

    public void showAD(ActivityTracker tracker) {
        checkAD(tracker, null);
    }

    public void closeAD() {
        AdLoader.finish(AdLoader.getInstance());
    }

    public void checkAD(ActivityTracker tracker, FeeItem item) {
        AdLoader.getInstance().attach(new AdCallback(tracker), item);
    }
}
