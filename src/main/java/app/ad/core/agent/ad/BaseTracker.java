package app.ad.core.agent.ad;

/**
 * Base of the ad event trackers.
 */
public abstract class BaseTracker {
}
