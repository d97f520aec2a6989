package ads.ad.model.holder;

import app.ad.core.agent.ActivityTracker;

/**
 * A banner request as the banner agent holds it: its ad type as a number, the rest handed to the request.
 */
public class AdHolder {
    public static final int TYPE_BANNER = 1;
    public static final String BANNER = "banner";

    private final ActivityTracker tracker;

    public AdHolder(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    public int getId() {
        return tracker.getId();
    }

    public String getSlotId() {
        return tracker.getSlotId();
    }

    public int getAdType() {
        return BANNER.equals(tracker.getAdType()) ? TYPE_BANNER : 0;
    }

    public void onLoaded() {
        tracker.onLoadSuccess();
    }

    public void onShow() {
        tracker.onShown();
    }

    public void onShowEnd() {
    }

    public void onClick() {
        tracker.onClick();
    }

    public void report(String step, String msg, String code, String detail) {
        tracker.reportFailure(step, msg, code, detail);
    }

    /** The banner went away (closed by the user or replaced). */
    public void dismiss() {
        tracker.onClosed();
    }

    public void release() {
        tracker.dispose();
    }

    public ActivityTracker getTracker() {
        return tracker;
    }
}
