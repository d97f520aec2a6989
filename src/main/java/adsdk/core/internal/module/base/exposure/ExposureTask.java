package adsdk.core.internal.module.base.exposure;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

// Checks every 200 ms whether the ad view is on screen; the first time it is, tells the listener once.
public class ExposureTask implements Runnable {
    public interface ExposureListener {
        void onAdShow();
    }

    public static final long INTERVAL = 200;
    public final Handler handler;
    public final View view;
    public final ExposureListener listener;

    public ExposureTask(Handler handler, View view, ExposureListener listener) {
        this.handler = handler;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (view != null && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            listener.onAdShow();
        } else {
            handler.postDelayed(this, INTERVAL);
        }
    }
}
