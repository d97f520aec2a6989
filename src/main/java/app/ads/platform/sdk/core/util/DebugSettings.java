package app.ads.platform.sdk.core.util;

/**
 * The ad SDK's debug switch (turned by the debug broadcast).
 */
public class DebugSettings {
    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
