package app.cache.idcard.rules.worker;

import java.util.HashMap;

import app.cache.store2.ActivityTracker;

// The client that the analytics channel adapter sends its events to: the store2 module's event dispatch.
public class DownloadWorker {
    private static final DownloadWorker client = new DownloadWorker();

    public static DownloadWorker getClient() {
        return client;
    }

    public void send(String event, HashMap<String, String> params) {
        ActivityTracker.getInstance().event(event, params);
    }
}
