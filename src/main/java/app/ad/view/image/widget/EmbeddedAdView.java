package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the bottom banner embedded in the game screen. */
public class EmbeddedAdView extends app.ad.view.image.banner.AbstractAdAgent {
    public EmbeddedAdView(Context context, AdContent content) {
        super(context, content);
    }
}
