/*
 * Skips data that is not an EventBatch or whose event list is null. Otherwise it inserts the
 * records in list order and then requests one upload for the whole batch, not one per record.
 */
package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.scheduler.UploadScheduler;

// Stores each tracking URL of an EventBatch, then asks for an upload run.
public class SaveTask implements Runnable {
    private final EventStore store;
    private final EventData event;

    public SaveTask(EventStore store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch) || ((EventBatch) event).getEvents() == null) {
            return;
        }
        for (EventRecord record : ((EventBatch) event).getEvents()) {
            EventStore.insertEvent(store, record);
        }
        // Also reached when the list is empty, so an empty batch still requests an upload.
        UploadScheduler.getInstance().requestUpload();
    }
}
