package app.carrier.module.detect;

import android.app.Activity;

import app.router.AppContext;

// The activity the game runs in.
public class ActivityTracker {
    public static Activity currentHost() {
        return AppContext.activityRef == null ? null : AppContext.activityRef.get();
    }
}
