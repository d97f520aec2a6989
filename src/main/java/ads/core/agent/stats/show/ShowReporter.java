package ads.core.agent.stats.show;

import ads.ad.model.holder.AdHolder;
import app.ad.core.agent.AdCoreBridge;

/**
 * Counts the ads shown per ad position (the game's daily limits read it).
 */
public class ShowReporter {
    public static void report(ads.core.agent.mediation.ActivityTracker tracker) {
        AdCoreBridge.getInstance().countShow(tracker.getId());
    }

    public static void reportShow(AdHolder holder) {
        AdCoreBridge.getInstance().countShow(holder.getId());
    }
}
