/*
 * Returns the activity held by AppContext.activityRef, or null; getLaunchActivity returns the same
 * activity.
 */
package adsdk.core.internal.module.base.lifecycle;

import android.app.Activity;

import app.router.AppContext;

// The activity on top: the game activity that SdkBridge holds.
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getLaunchActivity() {
        return getTopActivity();
    }

    public Activity getTopActivity() {
        // A missing reference and a reference whose get gives null both yield null, so callers
        // must handle null.
        return AppContext.activityRef == null ? null : AppContext.activityRef.get();
    }
}
