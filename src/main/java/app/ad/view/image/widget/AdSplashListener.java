package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the overlay. */
public class AdSplashListener extends app.ad.view.image.widget.AdOverlayView {
    public AdSplashListener(Context context, AdContent content) {
        super(context, content);
    }
}
