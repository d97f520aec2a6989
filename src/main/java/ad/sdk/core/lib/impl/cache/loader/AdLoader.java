/*
 * Downloads URLs, records each outcome in an AppBootstrap and tells registered listeners whether
 * the resource loaded. fetch marks a URL as pending, asks the AppBootstrap where to store it, and
 * starts the AdManager download. The AdManager then reports back through TASK_SLOTS, which clears
 * the pending mark and dispatches loaded or failed according to what record returns. load answers
 * from the AppBootstrap's cached path and, for preloads, may first consult the disk cache proxy
 * service.
 */
package ad.sdk.core.lib.impl.cache.loader;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import adsdk.core.base.impl.module.utils.AppContextProvider;
import app.core.common.base.shared.util.AdLogger;
import app.sdk.core.util.common.AdThreadPool;
import sdk.ads.core.lib.module.download.cache.AdManager;
import sdk.ads.core.lib.module.download.cache.DownloadWorker;

/**
 * Loads resources through a downloader, tracks pending URLs and notifies listeners.
 */
public class AdLoader {
    public AppBootstrap cache;
    public AdManager downloader;
    /**
     * Download callback registered with the downloader.
     */
    public DownloadWorker TASK_SLOTS = new DownloadWorker() {
        @Override
        public void onDownloadDone(String url, boolean isVideo) {
            // Only video downloads get the extra background call to the disk cache proxy service.
            if (isVideo) {
                startCache(url);
            }
            // The URL leaves pending before listeners run, so a listener reacting to the result
            // can call fetch for the same URL again.
            pending.remove(url);
            // A finished download still counts as failed when record returns false.
            if (cache.record(url, true)) {
                dispatchLoaded(url);
            } else {
                dispatchFailed(url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int pos) {
            pending.remove(url);
            cache.record(url, false);
            dispatchFailed(url);
        }
    };
    /**
     * URLs with a download in progress; fetch ignores a URL already listed here, so one URL has at
     * most one running download.
     */
    public List<String> pending;
    /**
     * A CopyOnWriteArraySet keeps listeners unique and lets the dispatch loops iterate over a
     * snapshot, so a listener may remove itself during a callback.
     */
    public CopyOnWriteArraySet<Listener> force;

    /**
     * @param cache    cached
     * @param download downloader
     */
    public AdLoader(AppBootstrap cache, AdManager download) {
        this.cache = cache;
        this.downloader = download;
        pending = new ArrayList<>();
        force = new CopyOnWriteArraySet<>();
        // The callback is registered here and nowhere else, so downloads started before
        // construction finishes cannot reach it.
        this.downloader.url(TASK_SLOTS);
    }

    public final void startCache(String url) {
        // Runs on AdThreadPool so the disk cache call stays off the caller's thread; any Throwable
        // is caught and only logged.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MsaDiskLruCacheProxyService cacheServ = new MsaDiskLruCacheProxyService(AppContextProvider.appContext());
                    int preload = cacheServ.a(cache.getKey(url));
                    // A non-zero result is logged together with its value; zero takes the other
                    // log branch.
                    if (preload != 0) {
                        AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 169) + preload);
                    } else {
                        AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 165));
                    }
                } catch (Throwable e) {
                    AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 70) + e.getMessage());
                }
            }
        });
    }

    /**
     * @param url url
     */
    public void prefetch(String url, boolean isVideo) {
        fetch(url, isVideo, false);
    }

    public final synchronized void dispatchLoaded(String url) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 186) + url);
        for (Listener listener : force) {
            // The set accepts null, so addListener(null) stores an entry that this check skips.
            if (listener != null)
                listener.onLoaded(url);
        }
    }

    /**
     * @param listener listener
     */
    public synchronized void removeListener(Listener listener) {
        force.remove(listener);
    }

    public void fetch(String url, boolean isVideo, boolean isPreload) {
        if (TextUtils.isEmpty(url)) return;
        // Duplicate requests for a pending URL return silently, with no listener callback.
        if (pending.contains(url)) return;
        pending.add(url);
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 62), new Object[]{});
        // cache.prepare supplies the second argument for the download, so the AppBootstrap is
        // consulted before each start.
        downloader.start(url, cache.prepare(url), isVideo, isPreload);
    }

    /**
     * @param listener listener
     */
    public synchronized void addListener(Listener listener) {
        force.add(listener);
    }

    public final synchronized void dispatchFailed(String url) {
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 220), new Object[]{});
        for (Listener listener : force) {
            if (listener != null)
                listener.onFailed(url);
        }
    }

    /**
     * Returns the cached path of the url; when isPreload is set and nothing is cached yet,
     * the disk cache service is asked first.
     *
     * @param url       url
     * @param isPreload isPreload
     */
    public String load(String url, boolean isPreload) {
        if (TextUtils.isEmpty(url)) return null;
        String cachedPath = cache.getCachedPath(url);
        if (cachedPath != null) {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 53));
            return cachedPath;
        }
        // Only preloads whose path is not yet cached consult the disk cache service; otherwise the
        // method falls through to a second cache lookup.
        if (isPreload) {
            try {
                MsaDiskLruCacheProxyService cacheServ = new MsaDiskLruCacheProxyService(AppContextProvider.appContext());
                int cached = cacheServ.b(cache.getKey(url));
                if (cached != 0) {
                    AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 81) + cached);
                } else {
                    // When the service returns zero, the URL is prepared and recorded as succeeded
                    // without going through the downloader, so the final getCachedPath may now
                    // find a path.
                    AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 253));
                    cache.prepare(url);
                    cache.record(url, true);
                }
            } catch (Throwable e) {
                AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 37) + e.getMessage());
            }
        }
        // Still null when nothing was cached and either isPreload was false or the service call
        // did not record it.
        return cache.getCachedPath(url);
    }

    /**
     * Loading Listener
     */
    public static interface Listener {
        void onLoaded(String url);

        void onFailed(String url);
    }
}
