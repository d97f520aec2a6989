package app.ad.agent;

/** The bind data as the splash renderer names it: see {@link app.ad.view.agent.AdFee}. */
public interface AdSource {
}
