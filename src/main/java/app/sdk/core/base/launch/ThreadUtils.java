package app.sdk.core.base.launch;

import app.sdk.core.util.common.AdThreadPool;

// Runs work off the main thread.
public class ThreadUtils {
    public static void execute(Runnable runnable) {
        AdThreadPool.execute(runnable);
    }
}
