/*
 * Runs a task on the main thread: at once when the caller is already there, otherwise queued on a
 * main-looper handler.
 */
package app.ads.platform.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
