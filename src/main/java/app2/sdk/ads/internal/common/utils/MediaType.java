/*
 * Keeps an on/off setting in a lazily created, shared AdCallbackRunner: force writes one of two
 * values under a key, isEnabled reads that key back and compares it with a fixed value, and
 * shouldRun returns true at once when forced, otherwise consulting isEnabled.
 */
package app2.sdk.ads.internal.common.utils;

import app2.sdk.core.internal.common.util.AdCallbackRunner;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class MediaType {
    public static AdCallbackRunner url;

    public static void force(boolean isForce) {
        // force and isEnabled construct the runner with different arguments; whichever runs first
        // creates it and the other reuses that instance.
        if (url == null) {
            url = new AdCallbackRunner(Base64DecryptUtils.decrypt(new byte[]{}, 23));
        }
        url.send(Base64DecryptUtils.decrypt(new byte[]{}, 171), isForce ? 
            HexDecryptUtils.decrypt(new byte[]{}, 2) : HexDecryptUtils.decrypt(new byte[]{}, 42));
    }

    public static boolean shouldRun(boolean isForce) {
        if (isForce) {
            return true;
        }
        
        return isEnabled();
    }

    public static boolean isEnabled() {
        if (url == null) {
            url = new AdCallbackRunner(Base64DecryptUtils.decrypt(new byte[]{}, 189));
        }

        String cache = url.get(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 90));
        // Only an exact match with the fixed value counts as enabled; TextUtils.equals accepts a
        // null cache without throwing.
        return TextUtils.equals(cache, HexDecryptUtils.decrypt(new byte[]{}, 55));
    }
}
