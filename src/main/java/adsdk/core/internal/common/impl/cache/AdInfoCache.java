/*
 * Process-wide map from ad id to BaseAdInfo; put and putAd both store, replacing any entry with
 * the same id, and get returns null for an unknown id. ConcurrentHashMap rejects a null ad.
 */
package adsdk.core.internal.common.impl.cache;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

// Ads by id, for the pages opened from them.
public final class AdInfoCache {
    public static final ConcurrentHashMap<Long, BaseAdInfo> ADS = new ConcurrentHashMap<>();

    public static void put(long id, BaseAdInfo ad) {
        ADS.put(id, ad);
    }

    public static void putAd(long id, BaseAdInfo ad) {
        put(id, ad);
    }

    public static BaseAdInfo get(long id) {
        return ADS.get(id);
    }
}
