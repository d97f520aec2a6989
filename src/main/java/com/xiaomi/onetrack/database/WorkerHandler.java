/*
 * Provides a second serial background queue with its own HandlerThread, separate from the one in
 * BackgroundExecutor, created on the first post. ensureHandler is private, so post is the only
 * entry point and always initializes before queueing; tasks run in the order they were posted.
 */
package com.xiaomi.onetrack.database;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class WorkerHandler{
    private static Handler handler;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{},86);
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{},12);

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkerHandler.class) {
                if (handler == null) {
                    // getLooper blocks until the started thread has prepared its Looper, so the
                    // Handler is bound to that thread.
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(final Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
