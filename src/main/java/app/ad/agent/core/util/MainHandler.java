package app.ad.agent.core.util;

import android.os.Handler;
import android.os.Looper;

/** Runs on the main thread after a delay. */
public class MainHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
