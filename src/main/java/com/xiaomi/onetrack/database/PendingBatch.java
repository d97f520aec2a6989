package com.xiaomi.onetrack.database;

import org.json.JSONArray;

import java.util.ArrayList;

// One batch of stored events read for upload. hasMore is set when the store holds no more
// events of the asked priority, so the upload loop stops after this batch.
public class PendingBatch {
    public final JSONArray records;
    public final int count;
    public final ArrayList<Long> recordIds;
    public final boolean hasMore;

    public PendingBatch(JSONArray records, int count, ArrayList<Long> recordIds, boolean hasMore) {
        this.records = records;
        this.count = count;
        this.recordIds = recordIds;
        this.hasMore = hasMore;
    }
}
