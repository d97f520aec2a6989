package com.xiaomi.onetrack.util;

// Whether OAID reads are restricted on this device (they are not on this build).
public class DebugUtils {
    public static boolean isRestricted() {
        return false;
    }
}
