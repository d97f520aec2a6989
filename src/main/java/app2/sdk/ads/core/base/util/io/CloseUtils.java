/*
 * Closes a possibly null Closeable, discarding any exception the close throws.
 */
package app2.sdk.ads.core.base.util.io;

import java.io.Closeable;

public final class CloseUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
