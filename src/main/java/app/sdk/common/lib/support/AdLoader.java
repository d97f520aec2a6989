package app.sdk.common.lib.support;

import android.os.SystemClock;

import java.util.Date;

import app.data.store.local.net.SntpClient;
import app.sdk.core.util.common.AdThreadPool;

/**
 * Server time: one SNTP request, then the NTP time carried forward by the elapsed-time clock; the device
 * clock until the request has answered.
 */
public class AdLoader {
    private static final AdLoader instance = new AdLoader();

    // the NTP server asked: a setting, this machine until the app sets its server
    public static String host = "localhost";
    public static int timeoutMs = 5000;

    // true once the time request has been started
    public volatile boolean appContext;
    private volatile SntpClient synced;

    public static AdLoader getInstance() {
        return instance;
    }

    public void initContext() {
        appContext = true;
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                if (client.requestTime(host, timeoutMs)) {
                    synced = client;
                } else {
                    appContext = false;
                }
            }
        });
    }

    public Date getServerTime() {
        SntpClient client = synced;
        if (client == null) {
            return new Date();
        }
        return new Date(client.getUrl() + SystemClock.elapsedRealtime() - client.getExecutor());
    }
}
