/*
 * Returns the game's activity from SdkBridge; getActivityOrNull also returns null when that
 * activity is finishing, so a finishing activity counts as a missing one.
 */
package ads.core.util.env.context;

import android.app.Activity;

import app.sdk.bridge.SdkBridge;

/**
 * The game's activity for the ad agents.
 */
public class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();

    public static ContextHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return SdkBridge.getInstance().getActivity();
    }

    public Activity getActivityOrNull() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
