package app.carrier.core.internal.ads;

import app.router.AppContext;

// Runs the limit dialog's work on the main thread (it builds a Dialog).
public class AdThreadPool {
    public static void execute(Runnable runnable) {
        AppContext.mainHandler.post(runnable);
    }
}
