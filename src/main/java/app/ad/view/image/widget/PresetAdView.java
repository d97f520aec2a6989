package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the positioned square with preset params. */
public class PresetAdView extends app.ad.view.image.loader.AdLoader {
    public PresetAdView(Context context, AdContent content) {
        super(context, content);
    }
}
