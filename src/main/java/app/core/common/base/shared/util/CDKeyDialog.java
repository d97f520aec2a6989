/*
 * Holds a shared cached thread pool for background work. runOnMainThread runs a callback on the
 * main thread: directly when the caller is already on it, or by posting it to
 * AppContext.mainHandler otherwise.
 */
package app.core.common.base.shared.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.common.base.shared.util.system.ThreadUtils;
import app.router.AppContext;

public final class CDKeyDialog {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * A null runnable is ignored. On the main thread the runnable finishes before this method
     * returns; from any other thread it runs later, in the handler's queue order.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            runnable.run();
        } else {
            AppContext.mainHandler.post(runnable);
        }
    }
}
