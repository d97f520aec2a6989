/*
 * Adds one show for the wrapper's ad id to AdCoreBridge's show count.
 */
package ads.core.ad.tracking.show;

import ads.core.ad.wrapper.AdWrapper;
import app.ad.core.agent.AdCoreBridge;

public class AdShowTracker {
    public static void trackShown(AdWrapper wrapper) {
        AdCoreBridge.getInstance().countShow(wrapper.getAdId());
    }
}
