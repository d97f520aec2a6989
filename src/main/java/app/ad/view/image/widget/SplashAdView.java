package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the splash. */
public class SplashAdView extends app.ad.view.image.splash.AppBootstrap {
    public SplashAdView(Context context, AdContent content) {
        super(context, content);
    }
}
