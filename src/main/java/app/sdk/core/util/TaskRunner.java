package app.sdk.core.util;

import java.util.concurrent.Executor;

import app.sdk.core.util.common.AdThreadPool;

// Background work of the SDK's common bridge: the shared pool.
public class TaskRunner {
    public static class Pool {
        private static final Executor executor = AdThreadPool::execute;

        public static Executor get() {
            return executor;
        }
    }
}
