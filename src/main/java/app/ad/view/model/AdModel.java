package app.ad.view.model;

/** The bind data as banner renderers name it: see {@link app.ad.view.agent.AdFee}. */
public interface AdModel {
}
