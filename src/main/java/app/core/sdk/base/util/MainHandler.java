/*
 * Queues tasks on the main thread through the shared main handler, either at once or after a delay
 * in milliseconds.
 */
package app.core.sdk.base.util;

import app.router.AppContext;

// Posts to the main thread.
public class MainHandler {
    public static void post(Runnable runnable) {
        AppContext.mainHandler.post(runnable);
    }

    /**
     * Same as postDelayed.
     */
    public static void post(Runnable runnable, long delayMillis) {
        AppContext.mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        AppContext.mainHandler.postDelayed(runnable, delayMillis);
    }
}
