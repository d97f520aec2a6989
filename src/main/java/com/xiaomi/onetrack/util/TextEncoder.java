package com.xiaomi.onetrack.util;

import android.text.TextUtils;
import android.util.Base64;

// Encodes the raw id for the event JSON (URL-safe Base64 of its UTF-8 bytes).
public class TextEncoder {
    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
