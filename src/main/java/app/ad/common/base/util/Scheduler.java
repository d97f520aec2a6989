/*
 * Runs delayed work on the main thread through one shared Handler bound to the main looper.
 */
package app.ad.common.base.util;

import android.os.Handler;
import android.os.Looper;

public class Scheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
