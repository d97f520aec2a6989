package app.ad.embed.agent;

/** A native ad request as the native ad proxy and its stats name it. */
public class ActivityTracker extends app.ad.view.core.ActivityTracker {
    private final long timestamp = System.currentTimeMillis();

    public ActivityTracker(String name, String adType, String slotId) {
        super(name, adType, slotId);
    }

    public String getTrackId() {
        return String.valueOf(getId());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSource() {
        return getSlotId();
    }
}
