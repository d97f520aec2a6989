package app.ad.agent.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

import app.sdk.core.util.common.AdThreadPool;

/** Loads a native ad's image off the main thread and hands it back on the main thread. */
public class ImageLoader {
    public interface Callback extends app.ad.agent.core.image.loader.ImageCallback {
    }

    public static void load(final String url, final app.ad.agent.core.image.loader.ImageCallback callback) {
        AdThreadPool.execute(() -> {
            Bitmap bitmap = null;
            String error = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            final Bitmap result = bitmap;
            final String msg = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (msg == null) {
                    callback.onLoaded(url, result);
                } else {
                    callback.onFailed(url, msg);
                }
            });
        });
    }
}
