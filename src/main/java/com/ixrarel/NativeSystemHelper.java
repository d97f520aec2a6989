/*
 * Non-instantiable holder of two static native methods implemented outside Java.
 */
package com.ixrarel;

public final class NativeSystemHelper {

    private NativeSystemHelper() {
    }

    public static native void 襵矘襵纒纒欚纒(int mode, int samplePeriod, int backtrack, String path);

    public static native void ZXfumQAWsHtPhwPZNlXI();
}
