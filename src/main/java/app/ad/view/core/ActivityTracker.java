/*
 * Thin aliases over the native ad request: the activity comes from the SDK bridge, while status,
 * load and release forward to the inherited state, markLoaded and dispose.
 */
package app.ad.view.core;

import android.app.Activity;

/** A native ad request as the content object names it. */
public class ActivityTracker extends app.ad.view.agent.ActivityTracker {
    public ActivityTracker(String name, String adType, String slotId) {
        super(name, adType, slotId);
    }

    public static Activity getCurrentActivity() {
        return app.sdk.bridge.SdkBridge.getInstance().getActivity();
    }

    public int getStatus() {
        return getState();
    }

    public boolean isSkippable() {
        // Only the value 1 counts; a missing or non-numeric param parses to 0, which gives false.
        return getIntParam("skippable") == 1;
    }

    public void setParams(String key, String value) {
        setParam(key, value);
    }

    public void load() {
        markLoaded();
    }

    public void release() {
        dispose();
    }
}
