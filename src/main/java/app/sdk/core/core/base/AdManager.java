package app.sdk.core.core.base;

import android.app.Activity;

import app.router.AppContext;

// The activity on top: the game activity the SDK was given.
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return AppContext.activityRef == null ? null : AppContext.activityRef.get();
    }
}
