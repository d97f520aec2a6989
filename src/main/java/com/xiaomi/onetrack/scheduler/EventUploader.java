/*
 * Drains stored events in batches. After gating on restriction, network and a non-zero count, it
 * reads one batch at a time and runs a reachability request on each record's name. It deletes the
 * records that succeeded and marks the rest. It stops on an empty batch, on the batch flagged
 * last, after 21 passes, or on any thrown error, which is only logged.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.net.HttpHelper;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.db.EventStore;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class EventUploader {

    private static final String TAG = null;

    public static void uploadEvents() {
        try {
            if (!canUpload()) {
                return;
            }
            Logger.d(HexDecryptUtils.decrypt(new byte []{}, 136),HexDecryptUtils.decrypt(new byte []{}, 43));
            List<EventRecord> records = null;
            // at most 21 batches per run
            for (int i = 0; i <= 20; i++) {
                // clearAll runs before every query, the first included, so its effect applies
                // ahead of each batch read.
                EventStore.getInstance().clearAll();
                QueryResult queryResult = EventStore.getInstance().queryBatch();
                if (queryResult == null ||
                        queryResult.records == null ||
                        queryResult.records.size() <= 0) {
                    Logger.d(Base64DecryptUtils.decrypt(new byte []{}, 18),HexDecryptUtils.decrypt(new byte []{}, 171));
                    return;
                }
                records = queryResult.records;

                // These lists hold record ids from getId, not positions in the batch.
                ArrayList<Integer> successIndex = new ArrayList<>();
                ArrayList<Integer> failureIndex =new ArrayList<>();
                for (EventRecord record : records) {
                    // The record name is the address checked, and the boolean result alone decides
                    // whether the record is deleted or marked.
                    boolean isHttpSuccess = HttpHelper.isUrlReachable(record.getName());
                    int eventIndex = record.getId();
                    if (isHttpSuccess) {
                        successIndex.add(eventIndex);
                    } else {
                        failureIndex.add(eventIndex);
                    }
                }
                // Example: ids 4, 5 and 6 with only 5 reachable give deleteEvents([5]) and
                // markUploaded([4, 6]); an empty list skips its store call.
                if(successIndex.size()>0){
                    EventStore.getInstance().deleteEvents(successIndex);
                }
                if(failureIndex.size()>0){
                    EventStore.getInstance().markUploaded(failureIndex);
                }
                // Without this flag the loop keeps querying until a batch comes back empty or the
                // pass limit is reached.
                if (queryResult.isLast) {
                    Logger.d(HexDecryptUtils.decrypt(new byte []{98, 13, 97, 13, 100, 10, 109, 56, 72, 36, 75, 42, 78, 43, 89}, 50),HexDecryptUtils.decrypt(new byte []{}, 130));
                    break;
                }
            }

        } catch (Throwable e) {
            Logger.d(HexDecryptUtils.decrypt(new byte []{}, 161), Base64DecryptUtils.decrypt(new byte []{}, 146) + e.getMessage());
        }
    }

    /**
     * Checks run in order and the first one that fails returns false with a log, so the store
     * count is read only once the first two pass.
     */
    private static boolean canUpload() {
        if (CompatUtils.isRestricted(HexDecryptUtils.decrypt(new byte []{}, 40))) {
            Logger.d(HexDecryptUtils.decrypt(new byte []{}, 87),HexDecryptUtils.decrypt(new byte []{}, 53));
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.d(HexDecryptUtils.decrypt(new byte []{}, 216),HexDecryptUtils.decrypt(new byte []{}, 190));
            return false;
        }

        if (EventStore.getInstance().getEventCount() == 0L) {
            Logger.d(HexDecryptUtils.decrypt(new byte []{}, 61),HexDecryptUtils.decrypt(new byte []{}, 179));
            return false;
        }
        return true;

    }
}
