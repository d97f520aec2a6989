package app.ad.agent.core.image.loader;

import android.graphics.Bitmap;

/** Told when a native ad's image has loaded or failed. */
public interface ImageCallback {
    void onLoaded(String url, Bitmap bitmap);

    void onFailed(String url, String msg);
}
