package app.ad.agent;

/** Where a native ad goes and reports to (the renderers' bind data). */
public interface AdFee {
}
