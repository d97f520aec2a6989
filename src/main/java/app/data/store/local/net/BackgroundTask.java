package app.data.store.local.net;

// A task run on the data layer's background executor.
public abstract class BackgroundTask implements Runnable {
}
