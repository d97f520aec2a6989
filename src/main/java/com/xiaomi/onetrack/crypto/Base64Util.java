package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.event2.AppContext;

import java.security.MessageDigest;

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

    // 16 bytes bound to this app: the first half of the SHA-256 of its package name.
    public static byte[] getKeyMaterial() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(AppContext.getPackageName().getBytes("UTF-8"));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            return key;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
