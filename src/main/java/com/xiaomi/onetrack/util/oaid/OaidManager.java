/*
 * Keeps one shared OaidManager that fetches an OAID string and caches it in mOaid. getOaid returns
 * the cached value once it is non-empty. Otherwise it queries a source and counts the attempt, and
 * after three attempts it stops querying and returns whatever is cached, even if that is empty. In
 * compat mode the value comes from DeviceIdUtils; otherwise OaidServiceProvider is tried first and
 * OaidSettingsProvider second.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DebugUtils;
import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.helpers.OaidServiceProvider;
import com.xiaomi.onetrack.util.oaid.helpers.OaidSettingsProvider;

public class OaidManager {
    private static final String TAG;
    private static volatile OaidManager sInstance;
    private volatile boolean mLoading = false;
    private volatile String mOaid = "";
    private final int MAX_RETRY_COUNT = 3;
    private volatile int mRetryCount = 0;

    static {
        TAG = "";
    }

    public OaidManager() {
    }

    /**
     * Double-checked locking. Because sInstance is volatile, threads that skip the synchronized
     * block still see a fully built instance.
     */
    public static OaidManager getInstance() {
        if (sInstance == null) {
            synchronized(OaidManager.class) {
                if (sInstance == null) {
                    sInstance = new OaidManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Every attempt counts toward this limit, whether it found a value or not, because each source
     * branch increments mRetryCount.
     */
    private boolean hasReachedMaxRetry() {
        return this.mRetryCount >= 3;
    }

    public String getOaid(Context context) {
        synchronized(this.mOaid) {
            // Restriction is checked before the cache, so even a value that is already cached is
            // withheld. Debug builds throw IllegalStateException; other builds log an error and
            // return an empty string.
            if (DebugUtils.isRestricted()) {
                if (Logger.debugMode) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 54));
                } else {
                    Logger.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 188));
                    return "";
                }
            } else if (this.mOaid != null && !this.mOaid.equals("")) {
                return this.mOaid;
            } else if (this.hasReachedMaxRetry()) {
                Logger.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 37));
                return this.mOaid;
            } else {
                if (CompatUtils.isCompatMode()) {
                    // The compat result is stored even when it is empty. A null here fails the
                    // cache check on the next call, which then tries again until the limit is
                    // reached.
                    this.mOaid = DeviceIdUtils.getOaid(context);
                    ++this.mRetryCount;
                    return this.mOaid;
                } else {
                    // Try the service provider first, then fall back to the settings provider
                    String serviceOaid = (new OaidServiceProvider()).getOaid(context);
                    // Only a non-empty service result is cached. An empty or null result falls
                    // through to the settings provider within the same call.
                    if (serviceOaid != null && !serviceOaid.equals("")) {
                        this.mOaid = serviceOaid;
                        ++this.mRetryCount;
                        return serviceOaid;
                    } else {
                        String settingsOaid = (new OaidSettingsProvider()).getOaid(context);
                        if (settingsOaid != null && !settingsOaid.equals("")) {
                            this.mOaid = settingsOaid;
                            ++this.mRetryCount;
                            return settingsOaid;
                        } else {
                            // Neither source produced a value. The attempt still counts, and the
                            // cached value, which is still empty here, is returned.
                            ++this.mRetryCount;
                            return this.mOaid;
                        }
                    }
                }
            }
        }
    }
}
