package app.ad.view.image.image;

import android.graphics.Bitmap;

/** What a native ad view shows: its request and creative. */
public interface FeeItem {
    app.ad.view.agent.ActivityTracker getfeeValue();

    String getTitle();

    String getDescription();

    String getCtaText();

    String getSubtitle();

    String getImageUrl();

    Bitmap getBitmap();

    void setClickListener(app.ad.view.image.listener.ClickListener listener);

    void setTitle(app.ad.view.image.AdDownloader.DownloadListener listener);

    void close();
}
