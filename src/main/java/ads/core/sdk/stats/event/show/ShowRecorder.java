package ads.core.sdk.stats.event.show;

import ads.core.sdk.callback.AdCallback;
import app.ad.core.agent.AdCoreBridge;

/** Counts a shown splash for its ad position. */
public class ShowRecorder {
    public static void record(AdCallback callback) {
        if (callback != null) {
            AdCoreBridge.getInstance().countShow(callback.getTracker().getId());
        }
    }
}
