/*
 * Runs after a network change. It first calls the handler's runInBackground, then, when
 * NetworkUtils reports a network, queues a delayed message for each of upload types 0, 1 and 2
 * using that type's configured retry interval.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigUtil;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class NetworkCheckTask implements Runnable {
    public final NetworkChangeReceiver outer;

    public NetworkCheckTask(NetworkChangeReceiver networkChangeReceiver) {
        this.outer = networkChangeReceiver;
    }

    @Override
    public void run() {
        // This call sits outside the try, so an exception from it is not caught below.
        this.outer.handler.runInBackground();
        try {
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            Logger.log(HexDecryptUtils.decrypt(new byte[]{-6, -118, -26, -119, -24, -116, -40, -79, -36, -71, -53}, 175), HexDecryptUtils.decrypt(new byte[]{}, 7) + isNetworkAvailable);
            if (isNetworkAvailable) {
                for (int i : new int[]{0, 1, 2}) {
                    int retryInterval = ConfigUtil.getRetryInterval(i);
                    // A type already queued keeps its timing; unlike scheduleCheck, a pending
                    // back-off message does not stop this scheduling.
                    if (!this.outer.handler.hasMessages(i)) {
                        this.outer.handler.sendEmptyMessageDelayed(i, retryInterval);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged and nothing is rescheduled.
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 112) + e);
        }
    }
}
