/*
 * Exposes values computed once during class initialization, plus thin wrappers that forward byte
 * arrays or strings to a native dispatcher, each call identified by a numeric id and a mode of 1.
 * The static block reads a setting and substitutes a built-in string when the setting is empty, so
 * EFFECTIVE_VALUE prefers configuration. The wrappers only cast the dispatcher's result; whatever
 * work is done, including the cipher exceptions the byte-array wrappers declare, happens inside
 * that dispatcher.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class NativeBridge {

    public static final String FORMATTED_VALUE;
    public static final String CONFIGURED_VALUE;
    // Configured value, or a built-in fallback when none is configured
    public static final String EFFECTIVE_VALUE;

    static {
        Object[] formatArgs = new Object[0];
        // Formatting with an empty argument array still resolves escapes in the pattern, and it
        // throws during class initialization if the pattern refers to an argument.
        FORMATTED_VALUE = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 89), formatArgs);
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 53);
        // Settings are read when the class first loads, so later changes to this setting are not
        // seen by these final fields.
        CONFIGURED_VALUE = SdkEnvironment.getInstance().getSettings().getString(key);
        String configuredValue = CONFIGURED_VALUE;
        if (TextUtils.isEmpty(configuredValue)) {
            String fallback = HexDecryptUtils.decrypt(new byte[]{-60}, 245);
            configuredValue = fallback;
        }
        EFFECTIVE_VALUE = configuredValue;
    }

    public static byte[] decryptNative(byte[] payload) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The cast throws ClassCastException if the dispatcher returns something other than a byte
        // array; a null result passes through unchanged.
        return (byte[]) gdtadv.getobjresult(264, 1, new Object[]{payload});
    }

    public static byte[] encryptNative(byte[] payload) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(262, 1, new Object[]{payload});
    }

    public static String getNativeKey() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String getNativeTagValue(String q) {
        return (String) gdtadv.getobjresult(263, 1, q);
    }

    public static String getNativeValueByName(String q) {
        return (String) gdtadv.getobjresult(261, 1, q);
    }
}
