package app.ad.agent.view.loader.view;

import android.graphics.Bitmap;

/** Told when a native ad's image has loaded or failed. */
public interface ImageCallback {
    void onImageLoaded(String url, Bitmap bitmap);

    void onImageFailed(String url, String msg);
}
