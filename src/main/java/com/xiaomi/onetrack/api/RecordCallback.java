package com.xiaomi.onetrack.api;

// Receives each event replayed from the file-backed cache.
public interface RecordCallback {
    void onRecord(String type, String json);
}
