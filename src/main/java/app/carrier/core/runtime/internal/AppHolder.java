package app.carrier.core.runtime.internal;

import android.content.Context;

import app.router.AppContext;

// The context the limit dialog shows in: the current activity, else the application.
public class AppHolder {
    private static final AppHolder instance = new AppHolder();

    public static AppHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        Context activity = AppContext.activityRef == null ? null : AppContext.activityRef.get();
        return activity != null ? activity : AppContext.getAppContext();
    }
}
