package com.xiaomi.onetrack.database;

// Appends one event to the file-backed cache off the caller's thread.
public class WriteTask implements Runnable {
    private final String type;
    private final String json;

    public WriteTask(String type, String json) {
        this.type = type;
        this.json = json;
    }

    @Override
    public void run() {
        EventFileStore.record(type, json);
    }
}
