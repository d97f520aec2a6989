package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.ConfigPrefs;

// Base64 helpers of the pipeline, and the local key seed for events kept at rest.
public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    // 16 random bytes made for this install and kept in the pipeline's private preferences.
    public static byte[] getKeyMaterial() {
        return decode(ConfigPrefs.getLocalKey());
    }
}
