/*
 * Events go to AdLoader's handleEvent. init gives AdLoader the deliver method as its executor, and
 * deliver passes each event to every registered worker in the order they registered.
 */
package app.cache.store2.impl;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.store2.AdLoader;
import app.cache.store2.impl.worker.DownloadWorker;

// Hands the module's events to the counter (AdLoader) and to each registered worker.
public class EventDispatcher {
    public interface Entry {
        void handle(String eventId, HashMap<String, String> params);
    }

    private static final EventDispatcher instance = new EventDispatcher();
    /**
     * A copy-on-write list lets workers register while deliver is looping; the loop sees the list
     * as it was when it began.
     */
    private final List<DownloadWorker> workers = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void register(DownloadWorker worker) {
        workers.add(worker);
    }

    public void init() {
        AdLoader.getInstance().setExecutor(this::deliver);
    }

    public void dispatch(String eventId, HashMap<String, String> params) {
        AdLoader.getInstance().handleEvent(eventId, params);
    }

    private void deliver(String eventId, HashMap<String, String> params) {
        for (DownloadWorker worker : workers) {
            worker.handle(eventId, params);
        }
    }
}
