package app.carrier.core.runtime.tracking;

// Whether the minor spending limit is switched on for this user.
public class UsageTracker {
    private static final UsageTracker tracker = new UsageTracker();
    private boolean enabled;

    public static UsageTracker getTracker() {
        return tracker;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
