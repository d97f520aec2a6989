package com.miui.zeus.mimo.sdk;

// Stand-in for the mimo ad SDK's entry (not rebuilt): keeps the debug flag.
public class MimoSdk {
    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }
}
