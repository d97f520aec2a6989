/*
 * Looks up how many ads a placement may hold for a given ad type. Three groups of ad types each
 * map to their own settings key, and the placement's integer under that key is returned, with 50
 * as the fallback.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkEnvironment;

public class AdLimitUtil {
    /**
     * Types outside the three groups return 50 at once without reading settings. For grouped
     * types, 50 is also the default passed to getPlacementInteger when the placement has no value.
     */
    public static int getMaxCountByType(AdType type, String posId) {
        String key;
        switch(type) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
            case EXPRESS2:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 201);
                break;
            case UNIFIED_BANNER:
            case Banner2:
                key = HexDecryptUtils.decrypt(new byte[]{}, 123);
                break;
            case UNIFIED_INTERSTITIAL:
            case INTERSTITIAL3:
                key = HexDecryptUtils.decrypt(new byte[]{}, 134);
                break;
            default:
                return 50;
        }

        return SdkEnvironment.getInstance().getSettings().getPlacementInteger(key, posId, 50);
    }
}
