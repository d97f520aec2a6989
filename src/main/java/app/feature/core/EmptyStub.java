/*
 * Eagerly created singleton holding the module's flags. init sets initialized to true and nothing
 * here resets it, so isInitialized stays true for the rest of the process.
 */
package app.feature.core;

// The feature module's state, set by its start-up service (SplashLauncher).
public class EmptyStub {
    private static final EmptyStub instance = new EmptyStub();
    private boolean initialized;
    private boolean trackingEnabled;

    public static EmptyStub getInstance() {
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }
}
