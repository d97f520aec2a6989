/*
 * Keeps a registry of download workers and drives them as a group. Each registered worker is also
 * registered with the EventDispatcher singleton, and event and init calls are passed straight to
 * that dispatcher. The activity, resume, pause and stop calls loop over every worker in the map,
 * so a worker is reached only after register has added it.
 */
package app.cache.store2;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.cache.core.base.module.ModuleBase;
import app.ad.agent.core.util.Logger2;
import app.cache.core.base.util.PrefsStore;
import app.cache.core.config.screen.ScreenConfig;
import app.cache.store2.impl.EventDispatcher;
import app.cache.store2.impl.worker.DownloadWorker;

public class ActivityTracker extends ModuleBase {
    /**
     * Keys are the registration order. HashMap does not promise that iteration follows the key
     * order.
     */
    public final HashMap<Integer, DownloadWorker> workers = new HashMap<>();

    /**
     * Returns the shared instance that ModuleBase keeps for this class.
     */
    public static ActivityTracker getInstance() {
        return ModuleBase.getInstance(ActivityTracker.class);
    }

    public ActivityTracker() {
        super();
        // Maps created here are not kept.
        new HashMap<>();
        new HashMap<>();
    }

    public void register(DownloadWorker worker2) {
        // The key is the map size before the insert, so the first worker gets 0 and the third gets
        // 2. Registering the same object twice adds two entries, and that worker is then started
        // twice.
        workers.put(workers.size(), worker2);
        EventDispatcher.getInstance().register(worker2);
    }

    public void event(String eventName, HashMap<String, String> parameters2) {
        EventDispatcher.getInstance().dispatch(eventName, parameters2);
    }

    public void init() {
        EventDispatcher.getInstance().init();
    }

    public void saveVersion(int v) {
        // Writes v under a fixed PrefsStore key, replacing whatever value was stored before.
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 115), v);
    }

    // Starts the workers once the configured activity is shown.
    public void notifyWorkers(Activity activity) {
        if (activity == null) {
            return;
        }

        // getLocalClassName is the class name relative to the package. TextUtils.equals returns
        // false when only one side is null.
        if (TextUtils.equals(activity.getLocalClassName(), ScreenConfig.getInstance().getActivityName())) {
            // With no workers, nothing is logged or started.
            if (workers.size() > 0) {
                Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 95));
                // Each call with the matching activity starts every worker again.
                for (DownloadWorker worker : workers.values()) {
                    worker.start();
                }
            }
        }
    }

    /**
     * Calls resume on every registered worker. With none registered, it does nothing.
     */
    public void resumeWorkers() {
        if (workers.size() > 0) {
            for (DownloadWorker worker : workers.values()) {
                worker.resume();
            }
        }
    }

    public void pauseWorkers() {
        if (workers.size() > 0) {
            for (DownloadWorker worker : workers.values()) {
                worker.pause();
            }
        }
    }

    public void stopWorkers() {
        if (workers.size() > 0) {
            for (DownloadWorker worker : workers.values()) {
                worker.stop();
            }
        }
    }
}
