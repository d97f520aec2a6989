package AdStats.sdk.track.config;

// Tracking settings of the ad SDK; url switches the analytics debug mode.
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    public boolean url = false;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }
}
