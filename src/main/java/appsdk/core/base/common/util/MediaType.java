package appsdk.core.base.common.util;

import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

// Text codec keyed by the package signatures: XOR with a SHA-256 key stream, carried as Base64.
public class MediaType {
    private final byte[] key;

    private MediaType(byte[] key) {
        this.key = key;
    }

    // No signature, no codec.
    public static MediaType executor(Signature[] signatures) {
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Signature signature : signatures) {
            sb.append(signature.toCharsString());
        }
        return new MediaType(digest(sb.toString()));
    }

    // Encodes; urlSafe chooses the URL-safe Base64 alphabet.
    public String appContext(String text, boolean urlSafe) {
        if (text == null) {
            return "";
        }
        byte[] data = xor(text.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(data, Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0));
    }

    public String force(String encoded) {
        return decode(encoded, key);
    }

    // Decodes text that was encoded under another key (given as text).
    public String convert(String encoded, String keyText) {
        return decode(encoded, digest(keyText == null ? "" : keyText));
    }

    private static String decode(String encoded, byte[] key) {
        if (encoded == null) {
            return "";
        }
        try {
            byte[] data = Base64.decode(encoded.replace('-', '+').replace('_', '/'), Base64.NO_WRAP);
            return new String(xor(data, key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
