package app.ad.embed.nativead;

import android.content.Context;
import android.graphics.Bitmap;

import app.ad.view.core.ActivityTracker;
import app.ad.view.image.AdContent;

/** A native ad's content as the native ad proxy names it. */
public class AdRequester extends AdContent {
    public AdRequester(Context context, ActivityTracker tracker, String title, String description, String ctaText,
                       String imageUrl, Bitmap bitmap) {
        super(context, tracker, title, description, ctaText, imageUrl, bitmap);
    }
}
