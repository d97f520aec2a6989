package app.sdk.analytics.core.params;

import android.content.Context;

import app.router.AppContext;

// The app context the event uploader checks the network with.
public class AppState {
    private static final AppState instance = new AppState();
    public Context context = AppContext.appContext;

    public static AppState getInstance() {
        if (instance.context == null) {
            instance.context = AppContext.appContext;
        }
        return instance;
    }
}
