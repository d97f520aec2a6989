package app.ads.platform.sdk.core.util;

import java.util.concurrent.Executor;

import app.sdk.core.util.common.AdThreadPool;

/**
 * The ad SDK's background executor (over the shared pool).
 */
public class TaskExecutors {
    public static final Executor EXECUTOR = AdThreadPool::execute;
}
