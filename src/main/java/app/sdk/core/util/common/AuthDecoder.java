package app.sdk.core.util.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The real-name server sends its result as Base64 JSON text.
 */
public class AuthDecoder {
    public static String decodeAuthResult(String base64Code) {
        return new String(Base64.decode(base64Code, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
