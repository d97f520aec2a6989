package adsdk.core.internal.module.base.click;

import android.content.Context;
import android.os.SystemClock;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.core.common.base.shared.util.AdLogger;
import adsdk.core.internal.module.base.tracking.Tracker;

// Handles an ad's clicks: a click within half a second of the last one, or after stop(), is not handled.
public class ClickTracker<T> {
    public final Context context;
    public final Tracker<T> tracker;
    public long lastClick;
    public boolean stopped;

    public ClickTracker(Context context, Tracker<T> tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    public boolean trackClick(T ad) {
        long now = SystemClock.uptimeMillis();
        if (stopped || (lastClick != 0 && now - lastClick < 500)) {
            return false;
        }
        lastClick = now;
        AdLogger.w(tracker.tag, "click handled " + ad);
        return true;
    }

    // Whether a click would be handled now (the area does not change the answer).
    public boolean isClickable(T ad, ClickAreaType area) {
        long now = SystemClock.uptimeMillis();
        return !stopped && (lastClick == 0 || now - lastClick >= 500);
    }

    public void recordClick(T ad, ClickAreaType area) {
        lastClick = SystemClock.uptimeMillis();
        AdLogger.w(tracker.tag, "click handled " + ad + " on " + area);
    }

    public void release() {
        stop();
    }

    public void stop() {
        stopped = true;
    }
}
