package app.ad.agent;

import ads.core.agent.mediation.ActivityProvider;

/**
 * The place an opened ad reports to (implemented by app.ad.core.agent.FeeItem).
 */
public interface ReporterBase extends ActivityProvider {
}
