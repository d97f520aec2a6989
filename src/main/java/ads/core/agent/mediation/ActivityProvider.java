package ads.core.agent.mediation;

import android.app.Activity;

/**
 * The activity an ad opens over (implemented by app.ad.core.agent.FeeItem).
 */
public interface ActivityProvider {
    Activity getActivity();
}
