/*
 * Caches ad images in the app cache's ad_images folder, one file per url named by
 * AdConfigProvider.encodeUrl. download runs fetch on the shared thread pool, then posts to the
 * main thread, where each callback registered at that moment gets onSuccess or onFail for the url.
 * getLocalPath answers only from files already on disk.
 */
package app2.ads.banner.internal.stub.loader.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.core.common.base.shared.util.CDKeyDialog;
import app2.sdk.core.base.common.util.AppContextProvider;
import app2.sdk.core.base.common.util.AppExecutors;
import app2.sdk.core.internal.common.util.AdConfigProvider;

// Ad images on disk: each url is kept as a file named by its digest; download() fetches one and tells the
// callbacks (on the main thread) whether it is there.
public class ImageLoader {
    public interface Callback {
        void onFail(String url);

        void onSuccess(String url);
    }

    /**
     * Guarded by the loader's monitor: both registration methods and the snapshot in download lock
     * on this object.
     */
    public final List<Callback> callbacks = new ArrayList<>();

    public File fileOf(String url) {
        Context context = AppContextProvider.getContext();
        File dir = new File(context.getCacheDir(), "ad_images");
        // mkdirs on every lookup makes sure the folder exists before fetch writes into it.
        dir.mkdirs();
        return new File(dir, AdConfigProvider.encodeUrl(url));
    }

    /**
     * A null url, or a path that is not a regular file, gives null.
     */
    public String getLocalPath(String url, boolean msaCache) {
        File file = url == null ? null : fileOf(url);
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }

    public synchronized void setCallback(Callback callback) {
        callbacks.add(callback);
    }

    public synchronized void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Every download reports to all current callbacks, not just the caller's, so a callback has to
     * compare the url it receives.
     */
    public void download(final String url, boolean msaCache) {
        AppExecutors.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = fetch(url);
                CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        List<Callback> list;
                        synchronized (ImageLoader.this) {
                            // Copying under the lock lets callbacks add or remove themselves while
                            // the loop runs without a ConcurrentModificationException.
                            list = new ArrayList<>(callbacks);
                        }
                        for (Callback callback : list) {
                            if (ok) {
                                callback.onSuccess(url);
                            } else {
                                callback.onFail(url);
                            }
                        }
                    }
                });
            }
        });
    }

    public boolean fetch(String url) {
        File file = fileOf(url);
        // Bytes go to a .part sibling first, so getLocalPath never sees a half-written image; only
        // a fully read stream is renamed into place.
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // On any failure the partial file is removed and false is reported; a failed rename
            // also yields false.
            part.delete();
            return false;
        }
        return part.renameTo(file);
    }
}
