package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the positioned square (other codes). */
public class GeneralAdView extends app.ad.view.image.loader.AdLoader {
    public GeneralAdView(Context context, AdContent content) {
        super(context, content);
    }
}
