package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;
import java.util.List;

// One batch of tracking URLs read for pinging; isLast ends the upload run.
public class QueryResult {
    public final int count;
    public final List<EventRecord> records;
    public final boolean isLast;

    public QueryResult(int count, ArrayList<EventRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.isLast = isLast;
    }
}
