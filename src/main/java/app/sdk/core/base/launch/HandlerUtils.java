package app.sdk.core.base.launch;

import app.router.AppContext;

// Posts to the main thread after a delay.
public class HandlerUtils {
    public static void post(Runnable runnable, long delayMillis) {
        AppContext.mainHandler.postDelayed(runnable, delayMillis);
    }
}
