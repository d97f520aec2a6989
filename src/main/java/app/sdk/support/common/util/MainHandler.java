package app.sdk.support.common.util;

import app.router.AppContext;

// Runs work on the main thread.
public class MainHandler {
    public static void post(Runnable runnable) {
        AppContext.mainHandler.post(runnable);
    }
}
