package app2.sdk.core.base.common.util.config;

// The SDK's debug switches.
public final class DebugSettings {
    public static volatile boolean debugEnabled;
    public static volatile boolean landingDebug;

    public static void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
    }

    public static void setLandingDebug(boolean debug) {
        landingDebug = debug;
    }
}
