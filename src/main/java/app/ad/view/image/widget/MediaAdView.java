package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the media card (open codes 16-18). */
public class MediaAdView extends app.ad.view.image.banner.MainHandler {
    public MediaAdView(Context context, AdContent content) {
        super(context, content);
    }
}
