package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the bottom banner of an app download. */
public class DownloadWorker extends app.ad.view.image.banner.AbstractAdAgent {
    public DownloadWorker(Context context, AdContent content) {
        super(context, content);
    }
}
