package ads.ad.agent.core.common;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable, int delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
