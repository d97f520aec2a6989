package sdk.internal.core.ads.feature.activate;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import app.core.common.base.shared.util.DownloadWorker;
import app2.ads.sdk.core.download.install.CDKeyDialog;

// The activation popups waiting to show, and when the last one showed; the scheduler's loop runs while the app
// is in the foreground (its top activity alive).
public class ActivityTracker {
    private static final LinkedList<CDKeyDialog> queue = new LinkedList<>();
    private static long lastShown;

    public static boolean isInForeground() {
        Activity top = adsdk.core.internal.module.base.lifecycle.ActivityTracker.getInstance().getTopActivity();
        return !DownloadWorker.isActivityInvalid(top);
    }

    public static synchronized void buildBaseParams(List<CDKeyDialog> dialogs, boolean wake) {
        queue.addAll(dialogs);
        if (wake) {
            ActivityTracker.class.notifyAll();
        }
    }

    public static synchronized CDKeyDialog takeNext() {
        return queue.poll();
    }

    // waits a while for a popup to be queued (the loop then checks the foreground again)
    public static synchronized void waitForNext() {
        try {
            ActivityTracker.class.wait(300L);
        } catch (InterruptedException ignored) {
        }
    }

    public static synchronized void requeue(CDKeyDialog dialog) {
        queue.add(dialog);
    }

    public static synchronized long getLastShown() {
        return lastShown;
    }

    public static synchronized void setLastShown(long time) {
        lastShown = time;
    }
}
