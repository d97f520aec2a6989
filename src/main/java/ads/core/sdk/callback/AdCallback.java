package ads.core.sdk.callback;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.ad.agent.core.util.Logger2;
import app.ad.core.agent.ActivityTracker;
import app.router.AppContext;
import app.sdk.bridge.CodedArgs;

/**
 * What becomes of a splash ad: a request's splash reports to its tracker (events reach the game as the other ads'
 * do); the cold-start splash, which has no request, reports with {@link #report} (code 25 to the game).
 */
public class AdCallback {
    public enum AdEvent { FAILED, CLICKED, SHOWN, READY, CLOSED }

    public static final int REQUEST_COOL_SPLASH = 25;

    private final ActivityTracker tracker;
    private View view;

    public AdCallback(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    /** The cold-start splash's event for the slot. */
    public static void report(String msg, AdEvent event, String slot) {
        Logger2.log("SplashAd", msg + " " + event + " " + slot);
        Context app = AppContext.getAppContext();
        String json = "{\"event\":\"" + event.name().toLowerCase() + "\",\"slot\":\"" + slot + "\"}";
        EventBus.getDefault().post(new CodedArgs(REQUEST_COOL_SPLASH, json,
                app.getApplicationInfo().loadLabel(app.getPackageManager()).toString()));
    }

    public String getTarget() {
        return tracker.getSlotId();
    }

    public ActivityTracker getTracker() {
        return tracker;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void onFailed(String step, String msg, String code, String detail) {
        tracker.reportLoadFailure(step, msg, code, detail);
    }

    public void onClicked() {
        tracker.onClick();
    }

    public void onShown() {
        tracker.onShown();
    }

    public void onReady() {
        tracker.onLoadSuccess();
    }

    public void onDismissed() {
        tracker.onClosed();
    }

    public void destroy() {
        tracker.dispose();
    }
}
