/*
 * Reads an integer switch from SDK settings once, defaulting to 1, and caches it in a volatile
 * field. The two predicates test the cached value against fixed sets, so 2 satisfies both, while 1
 * and 3 each satisfy only one of them.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

public class AdSwitchCache {

    public static volatile Integer cachedValue;

    public static int getSwitchValue() {
        if (cachedValue == null) {
            String switchKey = Base64DecryptUtils.decrypt(new byte[]{}, 182);
            cachedValue = SdkEnvironment.getInstance().getSettings().getInteger(switchKey, 1);
        }
        return cachedValue.intValue();
    }

    public static boolean isModeBOrC() {
        int val = getSwitchValue();
        return val == 2 || val == 3;
    }

    public static boolean isModeAOrB() {
        int val = getSwitchValue();
        return val == 2 || val == 1;
    }
}
