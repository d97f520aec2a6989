package app.cache.store2.impl.worker;

import app.cache.store2.impl.EventDispatcher;

// A worker of the module: started when its screen shows, paused and resumed with it, and handed the module's events.
public interface DownloadWorker extends EventDispatcher.Entry {
    void start();

    void resume();

    void pause();

    void stop();
}
