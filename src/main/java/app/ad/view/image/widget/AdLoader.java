package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the positioned square (open codes 6-8). */
public class AdLoader extends app.ad.view.image.loader.AdLoader {
    public AdLoader(Context context, AdContent content) {
        super(context, content);
    }
}
