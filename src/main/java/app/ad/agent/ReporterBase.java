package app.ad.agent;

import ads.core.agent.mediation.ActivityProvider;

/**
 * The place an opened ad reports to (implemented by app.ad.core.agent.FeeItem).
 */
public interface ReporterBase extends ActivityProvider {
    /** Puts an ad view where it shows, tagged with the ad's name. */
    void attachView(android.view.View view, String tag);
}
