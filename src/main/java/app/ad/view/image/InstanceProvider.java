package app.ad.view.image;

/** A native ad's content as the positioned renderer names it: see {@link AdContent}. */
public interface InstanceProvider extends app.ad.view.image.image.FeeItem {
}
