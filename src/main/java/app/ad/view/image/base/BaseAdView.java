package app.ad.view.image.base;

import android.content.Context;

/** The native ad view base as the splash renderer names it. */
public abstract class BaseAdView extends app.ad.view.image.image.BaseAdView {
    public BaseAdView(Context context, app.ad.view.image.AdViewConfig content) {
        super(context, content);
    }
}
