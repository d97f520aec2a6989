package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the inline overlay. */
public class InlineAdView extends app.ad.view.image.widget.AdOverlayView {
    public InlineAdView(Context context, AdContent content) {
        super(context, content);
    }
}
