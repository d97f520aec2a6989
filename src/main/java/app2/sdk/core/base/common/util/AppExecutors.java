/*
 * Builds two shared executors when the class loads: a bounded pool for general work and a single
 * background thread for scheduled tasks at minimum priority.
 */
package app2.sdk.core.base.common.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutors {

    public static final ExecutorService threadPool;
    public static final ScheduledExecutorService executor;

    static {
        int cpuNum = Runtime.getRuntime().availableProcessors();
        // The CPU count has a floor of 4: with 2 cores the pool gets 5 core and 9 maximum threads,
        // and with 8 cores it gets 9 and 17.
        if (cpuNum < 4) {
            cpuNum = 4;
        }
        int corePoolSize = cpuNum + 1;
        int maximumPoolSize = cpuNum * 2 + 1;
        ThreadFactory factory = new ThreadFactory() {

            public final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 197) + threadNumber.getAndIncrement());
                // Priority 7, which is above normal.
                thread.setPriority(Thread.NORM_PRIORITY + 2);
                return thread;
            }
        };
        // Threads beyond the core count start only after the 256-slot queue fills, and they end
        // after 1 idle second; work that arrives with the queue full and every thread busy is
        // dropped without an error.
        threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(256), factory,
                new ThreadPoolExecutor.DiscardPolicy());
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 123));
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        });
    }
}
