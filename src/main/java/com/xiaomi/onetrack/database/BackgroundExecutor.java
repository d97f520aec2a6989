/*
 * Runs posted Runnables one at a time on a single HandlerThread that is created lazily and shared
 * across the process. ensureHandler builds the thread and its Handler on first use with
 * double-checked locking. post calls it before queueing each task, so tasks run in posting order
 * off the caller's thread.
 */
package com.xiaomi.onetrack.database;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundExecutor
{
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 62);
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{},169);

    public static void ensureHandler()
    {
        if (handler == null)
            synchronized (BackgroundExecutor.class)
            {
                // The second check stops two threads that both saw null from each starting a
                // HandlerThread.
                if (handler == null)
                {
                    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 155) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
    }

    public static void post(final Runnable runnable)
    {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 252) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
