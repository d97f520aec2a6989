/*
 * Background step that replays cached events from EventFileStore to a RecordCallback and then
 * clears the cache. It reads today's recent entries and hands each entry's two string fields to
 * onRecord in file order. It then deletes the cache files and resets the store's busy flag, which
 * EventFileStore.dispatchPending set before queuing this task.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.RecordCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

public final class EventDispatchTask implements Runnable {
    public final RecordCallback callback;

    public EventDispatchTask(RecordCallback processor) {
        this.callback = processor;
    }

    @Override
    public void run() {
        try {
            // Null means today's file does not exist. A non-null list holds at most the last 100
            // entries.
            List<JSONObject> eventList = EventFileStore.readRecent();
            if (eventList != null && eventList.size() > 0) {
                for (JSONObject event : eventList) {
                    // optString gives an empty string for a missing key, so an entry without these
                    // fields is still delivered.
                    String eventType = event.optString(Base64DecryptUtils.decrypt(new byte[]{}, 81));
                    String eventJson = event.optString(HexDecryptUtils.decrypt(new byte[]{}, 22));
                    callback.onRecord(eventType, eventJson);
                }
            }
            // Passing true deletes every cached file, including today's. If onRecord throws, this
            // line is skipped, the remaining entries are not delivered, and the files stay for a
            // later attempt.
            EventFileStore.deleteOldFiles(true);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 198) + e.toString());
        }
        // Runs after the catch, so busy is cleared even when reading or a callback throws an
        // Exception.
        EventFileStore.setBusy(false);
    }
}
