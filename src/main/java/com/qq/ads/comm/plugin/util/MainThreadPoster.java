package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

// Runs work on the main thread.
public class MainThreadPoster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
