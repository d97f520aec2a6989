package app.ad.view.image;

import android.content.Context;

/** The native ad view base as the bottom banner renderer names it. */
public abstract class AdViewBase extends app.ad.view.image.image.BaseAdView {
    public AdViewBase(Context context, AdContent content) {
        super(context, content);
    }
}
