package adkit.core.base.manager.base;

import java.util.ArrayList;
import java.util.List;

import adkit.base.base.EmptyStub;
import app.ad.core.agent.ActivityTracker;
import app.ad.core.agent.AdCoreBridge;

/**
 * After the ad source has loaded: loads a first ad for each position that is not a banner (reward video, interstitial,
 * msg), so they open at once; the splash agent's load shows its splash.
 */
public class AdLauncher {
    public static void start() {
        List<ActivityTracker> preloaded = new ArrayList<>();
        for (String name : AdCoreBridge.getInstance().getPositionNames()) {
            String[] p = AdCoreBridge.getInstance().getPosition(name);
            if (p != null && !AdCoreBridge.TYPE_BANNER.equals(p[1]) && AdCoreBridge.getInstance().findTracker(name) == null) {
                preloaded.add(AdCoreBridge.getInstance().newTracker(name));
            }
        }
        for (ActivityTracker tracker : preloaded) {
            EmptyStub.getInstance().load(tracker);
        }
    }
}
