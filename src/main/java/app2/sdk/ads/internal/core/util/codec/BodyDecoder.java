/*
 * Copies a stream to a byte array in 4 KB chunks and closes the stream in finally, whether the
 * read succeeds or fails.
 */
package app2.sdk.ads.internal.core.util.codec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app2.sdk.ads.core.base.util.io.CloseUtils;

// Reads a response body to its bytes (null when it cannot be read).
public final class BodyDecoder {
    public static byte[] decode(InputStream body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = body.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // A failure mid-read discards the bytes already read and returns null, so callers have
            // to null-check.
            return null;
        } finally {
            CloseUtils.closeQuietly(body);
        }
    }
}
