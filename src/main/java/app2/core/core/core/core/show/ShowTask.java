package app2.core.core.core.core.show;

import android.os.Handler;
import android.view.ViewGroup;

import app2.sdk.ads.internal.common.utils.AdLoader;

// Waits until the ad's container is at least half on screen, then tells once that the ad is shown.
public class ShowTask implements Runnable {
    public interface AdShowListener {
        void onAdShow();
    }

    public final Handler handler;
    public final ViewGroup container;
    public final AdShowListener listener;
    public boolean done;

    public ShowTask(Handler handler, ViewGroup container, AdShowListener listener) {
        this.handler = handler;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (done) {
            return;
        }
        if (AdLoader.isVisible(container, 0.5)) {
            done = true;
            listener.onAdShow();
        } else {
            handler.postDelayed(this, 200);
        }
    }
}
