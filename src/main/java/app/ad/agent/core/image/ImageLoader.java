package app.ad.agent.core.image;

import android.graphics.Bitmap;

import app.data.store.local.image.EmptyStub;
import app.router.AppContext;

/** Loads a native ad's image through the disk-cached image loader and hands it back on the main thread. */
public class ImageLoader {
    public interface Callback extends app.ad.agent.core.image.loader.ImageCallback {
    }

    public static void load(final String url, final app.ad.agent.core.image.loader.ImageCallback callback) {
        EmptyStub.shared().loadImage(AppContext.getAppContext(), url, new EmptyStub.EventListener() {
            @Override
            public void onBitmap(String u, Bitmap bitmap) {
                callback.onLoaded(u, bitmap);
            }

            @Override
            public void onError(String u, String message) {
                callback.onFailed(u, message);
            }
        });
    }
}
