package app.sdk.core.data.net;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.agent.core.util.Logger2;

public class AdManager {
    public static ExecutorService executor;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT;
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
    public static final BlockingQueue<Runnable> TASK_SLOTS = new LinkedBlockingQueue<>(CORE_POOL_SIZE);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, HexDecryptUtils.decrypt(
                    new byte[]{},
                    248) + counter.getAndIncrement());
        }
    };
    public AdManager() {
        initExecutor();
    }

    public static AdManager lastAdView;

    public static AdManager getInstance() {
        if (lastAdView == null) {
            lastAdView = new AdManager();
        }
        return lastAdView;
    }

    public final void initExecutor() {
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                60L,
                TimeUnit.SECONDS,
                TASK_SLOTS,
                threadFactory,
                new RejectHandler()) {
            @Override
            public void execute(Runnable it) {
                super.execute(it);
            }
        };
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    // Only logs tasks that the full pool and queue cannot take.
    public static class RejectHandler implements RejectedExecutionHandler {
        public RejectHandler(){

        }
        @Override
        public void rejectedExecution(Runnable log2, ThreadPoolExecutor executor) {
            Logger2.log2(HexDecryptUtils.decrypt(
                    new byte[]{},
                    224), Base64DecryptUtils.decrypt(
                    new byte[]{},
                    73));
        }
    }

}
