/*
 * Holds one native ad's texts, image URL and optional preloaded bitmap, with the request it
 * belongs to, and serves them to the renderers under several getter names. The bitmap lives in the
 * inherited TASK_SLOTS field, which getBitmap reads and close clears. The listener setters only
 * store the given listeners in public fields.
 */
package app.ad.view.image;

import android.content.Context;
import android.graphics.Bitmap;

import app.ad.view.core.ActivityTracker;

/**
 * A native ad's content (texts, image, request), kept in the native ad manager's registry under the request id.
 */
public class AdContent extends CDKeyDialog implements InstanceProvider, AdViewConfig {
    private final String title;
    private final String description;
    private final String ctaText;
    private final String imageUrl;
    public app.ad.view.image.listener.ClickListener clickListener;
    public AdDownloader.DownloadListener downloadListener;

    public AdContent(Context context, ActivityTracker tracker, String title, String description, String ctaText,
                     String imageUrl, Bitmap bitmap) {
        super(context, tracker);
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.imageUrl = imageUrl;
        // The bitmap may be null; the view base then loads the image from imageUrl instead.
        this.TASK_SLOTS = bitmap;
    }

    @Override
    public app.ad.view.agent.ActivityTracker getfeeValue() {
        // Returns the inherited mediaView field, which the view base's constructor takes as its
        // request.
        return mediaView;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String title() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String description() {
        return description;
    }

    @Override
    public String getCtaText() {
        return ctaText;
    }

    public String buttonText() {
        return ctaText;
    }

    @Override
    public String getSubtitle() {
        // The subtitle reuses the description text; there is no separate subtitle.
        return description;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public Bitmap getBitmap() {
        return TASK_SLOTS;
    }

    @Override
    public void setClickListener(app.ad.view.image.listener.ClickListener listener) {
        clickListener = listener;
    }

    /**
     * Stores the download listener; the title itself is fixed at construction.
     */
    @Override
    public void setTitle(AdDownloader.DownloadListener listener) {
        downloadListener = listener;
    }

    /** The view showing this content closed: the creative is dropped. */
    @Override
    public void close() {
        TASK_SLOTS = null;
    }
}
