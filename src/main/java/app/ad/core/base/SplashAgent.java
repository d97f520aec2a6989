package app.ad.core.base;

import app.ad.core.agent.ActivityTracker;
import app.ad.core.agent.FeeItem;

/**
 * Splash ads. No agent of this format is joined yet: see README.
 */
public abstract class SplashAgent extends BaseAgent {
    public InitAgent url;

    public abstract void loadAD(String fsPageId, String appId, String posId, String posType);

    public abstract void showAD(ActivityTracker tracker);

    public abstract void closeAD();

    public abstract void checkAD(ActivityTracker tracker, FeeItem item);
}
