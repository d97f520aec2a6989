/*
 * Static access to a shared cached thread pool: execute submits a task, and getExecutor hands out
 * that same pool.
 */
package app.sdk.core.util.common;

import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.concurrent.Executor;

/**
 * Runs SDK calls off the game's thread.
 */
public class AdThreadPool {
    public static void execute(Runnable runnable) {
        ThreadPools.cachedPool.execute(runnable);
    }

    public static Executor getExecutor() {
        return ThreadPools.cachedPool;
    }
}
