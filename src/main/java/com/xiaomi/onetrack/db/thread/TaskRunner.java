/*
 * Runs posted Runnables one at a time, in the order posted, on a single background HandlerThread.
 * The thread is created on the first post and reused for every later one.
 */
package com.xiaomi.onetrack.db.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TaskRunner {
    private final static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 117);

    private static String threadName =HexDecryptUtils.decrypt(new byte[]{}, 130);
    private static Handler handler;

    private static void ensureHandler() {
        if (handler == null)  {
            synchronized (TaskRunner.class)  {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    // The thread is started before getLooper is called, because the looper exists
                    // only once the thread runs.
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * Returns at once, and the task runs later on the background thread.
     */
    public static void post(Runnable r) {
        ensureHandler();
        handler.post(r);
    }
}
