package app.ad.view.image;

/** A native ad's content as the splash renderer names it: see {@link AdContent}. */
public interface AdViewConfig extends app.ad.view.image.image.FeeItem {
}
