/*
 * Tracks one ad request through load, show, click and close, and reports it to the game over the
 * default EventBus. Many interface methods are aliases that forward to one handler. A load success
 * runs a pending open once. Closes, completions and failures all go through finish, which removes
 * the request from AdCoreBridge and posts one result record.
 */
package app.ad.core.agent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import app.ad.agent.core.util.Logger2;
import app.sdk.bridge.CodedArgs;
import app.sdk.bridge.JsonRecord;

/**
 * One ad request: the game's ad position (name, type, slot) and what became of it. Clicks and results go
 * back to the game as {@link JsonRecord} events (size 0 = click, size 3 = result, mode2 0 = success), a
 * shown ad as code 20.
 */
public class ActivityTracker implements ads.core.ad.wrapper.AdWrapper, ads.core.agent.mediation.ActivityTracker {
    public static final int REQUEST_AD = 20;
    private static final AtomicInteger ids = new AtomicInteger();

    /**
     * Ids come from a shared atomic counter starting at 1, so each tracker gets a new one; getId
     * and getAdId both return it, and AdCoreBridge keys its registry by it.
     */
    private final int id = ids.incrementAndGet();
    private final String name;
    private final String adType;
    private final String slotId;
    private boolean loaded;
    private boolean shown;
    private boolean finished;
    private Runnable onLoaded;

    public ActivityTracker(String name, String adType, String slotId) {
        this.name = name;
        this.adType = adType;
        this.slotId = slotId;
    }

    public String getName() {
        return name;
    }

    public String getAdType() {
        return adType;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getAdId() {
        return id;
    }

    public String getPrefix() {
        return "[" + name + "] ";
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShown() {
        return shown;
    }

    /** Runs once when the ad has loaded (an open that came before the load). */
    public void setOnLoaded(Runnable action) {
        onLoaded = action;
    }

    // ---- load ----

    @Override
    public void markLoaded() {
        // Sets the flag without running the pending open; only onLoadSuccess runs it.
        loaded = true;
    }

    @Override
    public void onLoadSuccess() {
        loaded = true;
        // The action is cleared before it runs, so a second load success, or one raised from
        // inside the action, does not open the ad again.
        Runnable action = onLoaded;
        onLoaded = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void recordLoad() {
        markLoaded();
    }

    @Override
    public void notifyLoaded() {
        onLoadSuccess();
    }

    // ---- show, click, close ----

    @Override
    public void onShown() {
        shown = true;
        EventBus.getDefault().post(new CodedArgs(REQUEST_AD, true, name));
    }

    @Override
    public void recordShow() {
        onShown();
    }

    @Override
    public void onClick() {
        EventBus.getDefault().post(new JsonRecord(name, adType, 0, 0, slotId, "", "", "", "", ""));
    }

    @Override
    public void recordClick() {
        onClick();
    }

    @Override
    public void onClosed() {
        // Close and completion both report success; whichever comes first decides the result, and
        // finish ignores the rest.
        finish(true);
    }

    @Override
    public void onCompleted() {
        finish(true);
    }

    @Override
    public void dispose() {
        // Only leaves the registry. finish and the release task also call it, and a second removal
        // does nothing.
        AdCoreBridge.getInstance().remove(this);
    }

    @Override
    public void stopTimer() {
    }

    @Override
    public Runnable getReleaseTask() {
        return this::dispose;
    }

    // ---- failures ----

    public void reportError(String code, String msg) {
        fail(msg + " " + code);
    }

    @Override
    public void reportFailure(String step, String msg, String code, String detail) {
        fail(step + " " + msg + " " + code + " " + detail);
    }

    @Override
    public void reportLoadFailure(String step, String msg, String code, String detail) {
        // A failed load also drops the pending open, so a later load success cannot run it.
        onLoaded = null;
        fail(step + " " + msg + " " + code + " " + detail);
    }

    @Override
    public void reportFail(String step, String msg, String code, String detail) {
        reportFailure(step, msg, code, detail);
    }

    @Override
    public void reportLoadError(String step, String msg, String code, String detail) {
        reportLoadFailure(step, msg, code, detail);
    }

    private void fail(String why) {
        Logger2.logError("AdTracker", getPrefix() + why);
        finish(false);
    }

    /** The one result of this request that reaches the game; the request is then over. */
    private void finish(boolean success) {
        // The flag makes the first outcome the only one: a later close, completion or failure
        // returns here without disposing or posting.
        if (finished) {
            return;
        }
        finished = true;
        dispose();
        // Example: a failure posts mode2 1 with size 3, and a close posts mode2 0 with size 3,
        // which the game reads as success.
        EventBus.getDefault().post(new JsonRecord(name, adType, success ? 0 : 1, 3, slotId, "", "", "", "", ""));
    }
}
