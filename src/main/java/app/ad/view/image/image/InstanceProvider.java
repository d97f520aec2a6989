package app.ad.view.image.image;

import android.content.Context;

/** The native ad view base as the overlay renderer names it. */
public abstract class InstanceProvider extends app.ad.view.image.image.BaseAdView {
    public InstanceProvider(Context context, app.ad.view.image.AdContent content) {
        super(context, content);
    }
}
