/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread
 * that stays alive for the whole process.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The pipeline's shared background executor.
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
