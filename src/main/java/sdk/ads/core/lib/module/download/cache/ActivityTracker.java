/*
 * Keeps downloaded files in a size-limited disk cache opened through CDKeyDialog, and implements
 * AppBootstrap over it. The static url factory opens the cache. prepare starts an edit for a key
 * and returns that entry's file path, while keeping the pending editor in the map. record later
 * takes that editor out and commits or aborts it, then flushes. getCachedPath reads the path of an
 * entry that has already been written. Every entry name comes from executor, which hashes the key
 * through AdConfigProvider.url.
 */
package sdk.ads.core.lib.module.download.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import ad.sdk.core.lib.impl.cache.loader.AppBootstrap;
import app.core.common.base.shared.util.AdLogger;
import sdk.ads.core.lib.module.util.AdConfigProvider;

public class ActivityTracker implements AppBootstrap {
    public CDKeyDialog executor;
    public ConcurrentHashMap<String, CDKeyDialog.PayResultListener> url = new ConcurrentHashMap<String, CDKeyDialog.PayResultListener>();

    /**
     * Any exception while opening is logged and turns into a null result, so callers must be ready
     * for a null tracker.
     */
    public static ActivityTracker url(String path, long sizeLimit) {
        ActivityTracker executor;
        try {
            executor = new ActivityTracker();
            executor.executor = CDKeyDialog.open(new File(path), 1, 1, sizeLimit);
        } catch (Exception e) {
            AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 7), e);
            executor = null;
        }
        return executor;
    }

    @Override
    public String getKey(String key) {
        return executor(key) + HexDecryptUtils.decrypt(new byte[]{}, 114);
    }

    @Override
    public boolean record(String key, boolean flag) {
        // The pending editor leaves the map before commit or abort runs, so a later prepare for
        // the same key can start again even if that step throws.
        CDKeyDialog.PayResultListener executor = this.url.get(key);
        this.url.remove(key);
        if (executor != null) {
            try {
                if (flag) {
                    executor.commit();
                } else {
                    executor.abort();
                }
                CDKeyDialog cache = this.executor;
                // A null cache here means the edit was finished but nothing could be flushed, and
                // that is reported as false.
                if (cache == null) {
                    return false;
                }
                cache.flush();
            } catch (Exception e) {
                AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 242), e);
                return false;
            }
        }
        // A key with no pending edit also gives true, and the cache is left untouched.
        return true;
    }

    @Override
    public String prepare(String key) {
        try {
            CDKeyDialog cache = this.executor;
            if (cache == null) {
                return null;
            }
            // A null editor from edit falls through to the null result.
            CDKeyDialog.PayResultListener url = cache.edit(executor(key));
            // Only one pending edit per key is tracked
            if ((url != null) && (this.url.putIfAbsent(key, url) == null)) {
                return url.getString(0);
            }
        } catch (Exception e) {
            AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 230), e);
        }
        return null;
    }

    @Override
    public String getCachedPath(String key) {
        String watermark = null;
        try {
            CDKeyDialog cache = this.executor;
            if (cache == null) {
                return null;
            }
            // Only a hit returns the entry's path. The snapshot is closed straight after reading
            // value index 0, and then the cache is flushed.
            CDKeyDialog.Snapshot dropFirst = cache.get(executor(key));
            if (dropFirst != null) {
                watermark = dropFirst.getString(0);
                dropFirst.close();
                this.executor.flush();
            }
        } catch (Exception e) {
            AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 255), e);
        }
        // This is null when there is no cache, when the entry is missing, or after any exception.
        return watermark;
    }

    // Maps a key to its cache entry name
    public final String executor(String key) {
        return AdConfigProvider.url(key);
    }
}
