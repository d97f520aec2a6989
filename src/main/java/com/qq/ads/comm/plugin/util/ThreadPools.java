/*
 * Creates shared static executors once, when the class loads: a cached pool, a single-thread
 * executor and a single-thread scheduled executor. Each uses its own factory to give its threads a
 * name. The extra fields refer to the same instances, so shutting down one field shuts down all of
 * its aliases.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
    /**
     * Grows threads as needed and reuses idle ones; every thread gets the same name.
     */
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, Base64DecryptUtils.decrypt(new byte[]{

            }, 24));
        }
    });
    /**
     * Same object as cachedPool, not a second pool.
     */
    public static final ExecutorService cachedPoolAlias = cachedPool;

    /**
     * Runs submitted tasks one at a time in submission order on one thread.
     */
    public static final ExecutorService singlePool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, HexDecryptUtils.decrypt(new byte[]{

            }, 107));
        }
    });

    /**
     * Delayed and periodic tasks all share one thread, so a slow task delays later ones.
     */
    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, HexDecryptUtils.decrypt(new byte[]{

            }, 86));
        }
    });
    /**
     * This field, scheduledExecutor and EXECUTOR only alias the pools above.
     */
    public static final ScheduledExecutorService scheduledPoolAlias = scheduledPool;
    public static final ScheduledExecutorService scheduledExecutor = scheduledPool;
    public static final ExecutorService EXECUTOR = cachedPool;

}
