package app2.sdk.core.internal.common.util;

import java.security.MessageDigest;

// Digests of ids and signed urls (MD5, lower-case hex).
public final class AdConfigProvider {
    public static String normalize(String text) {
        return encodeUrl(text);
    }

    public static String encodeUrl(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
