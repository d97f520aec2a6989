package com.xiaomi.ad.common.io;

import java.io.Closeable;

// Closes a stream, ignoring failures.
public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        com.xiaomi.onetrack.util.IoUtils.closeQuietly(closeable);
    }
}
