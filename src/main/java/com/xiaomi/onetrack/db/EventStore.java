/*
 * Persists analytics events in a local SQLite database and hands them out in upload batches. A
 * single lazily created instance owns one DatabaseHelper, and every mutating method and the batch
 * query synchronize on that helper so inserts, deletes and status updates never interleave. Writes
 * arrive through saveAsync, which posts a SaveTask that later calls back into insert through
 * insertEvent. queryBatch then selects up to MAX_QUERY_COUNT records whose priority and age pass
 * shouldUpload. After upload, deleteEvents or markUploaded updates the stored rows, while clearAll
 * and the cleanup task posted at construction prune the table.
 */
package com.xiaomi.onetrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigUtil;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.scheduler.QueryResult;
import com.xiaomi.onetrack.db.thread.TaskRunner;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventStore {
    private static final String TAG = null;
    private static final int RETENTION_DAYS = 7;
    private static final String TABLE_NAME = null;
    private static final int MAX_LEVEL = 4;
    private static final int UPLOAD_INTERVAL = 300;
    private static final int MAX_QUERY_COUNT = 100;
    private static final int MAX_SIZE = 200 * 1024;

    /**
     * Created once by init under the class lock; getInstance reads it without locking and falls
     * back to init when it is still null.
     */
    private static EventStore INSTANCE;
    private final DatabaseHelper dbHelper;

    /**
     * Opens the event database at schema version 1 and creates its table from a single SQL
     * statement on first open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public final static String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_CHANNEL = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_RETRY_COUNT = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_EXTRA = null;

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[] {}, 182), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[] {}, 65));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static EventStore getInstance() {
        if (INSTANCE == null) {
            init(AppContext.getContext());
        }
        return INSTANCE;
    }

    /**
     * Uses double-checked locking so concurrent first calls build only one store; the store takes
     * its Context from AppContext in the constructor, not from this argument.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (EventStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventStore();
                }
            }
        }
    }

    /**
     * Posting the cleanup task from here means every process start queues one DbCleanupTask before
     * any caller can use the store.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(context);

        // 立即启动清理任务
        scheduleCleanup();
    }

    // 供后台任务调用私有的插入方法
    public static long insertEvent(EventStore store, EventRecord record) {
        return store.insert(record);
    }

    // 供后台任务访问数据库帮助类
    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Returns at once; the row is written later on the TaskRunner thread, and a failure to post is
     * only logged, so the caller never learns whether the event was stored.
     */
    public void saveAsync(final EventData event) {
        try {

            TaskRunner.post(new SaveTask(this, event));

        } catch (Throwable e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 191), HexDecryptUtils.decrypt(new byte[] {}, 61) + e.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when the record fails isValid, when SQLiteDatabase.insert
     * reports an error, or when anything throws inside the lock.
     */
    private long insert(final EventRecord record) {
        synchronized (dbHelper) {
            try {

                if (!record.isValid()) {
                    Logger.warn(HexDecryptUtils.decrypt(new byte[] {}, 31), HexDecryptUtils.decrypt(new byte[] {}, 55) + record.getExtra());
                    return -1;
                }

                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Five fields are stored: category, content, extra, timestamp and name; any other
                // column is left to the table's own defaults.
                final ContentValues earlyValues = new ContentValues();

                earlyValues.put(Base64DecryptUtils.decrypt(new byte[] {}, 79), record.getCategory());
                earlyValues.put(HexDecryptUtils.decrypt(new byte[] {}, 27), record.getContent());
                earlyValues.put(Base64DecryptUtils.decrypt(new byte[] {}, 107), record.getExtra());
                earlyValues.put(HexDecryptUtils.decrypt(new byte[] {}, 164), record.getTimestamp());
                earlyValues.put(Base64DecryptUtils.decrypt(new byte[] {}, 40), record.getName());

                // 执行插入
                final long insertId = db.insert(Base64DecryptUtils.decrypt(new byte[] {}, 77), null, earlyValues);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 231), Base64DecryptUtils.decrypt(new byte[] {}, 49) + insertId);

                // The count query runs only with debug logging on, because queryNumEntries scans
                // the table on every insert.
                if (Logger.debugEnabled) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[] {}, 156), Base64DecryptUtils.decrypt(new byte[] {}, 119) + getEventCount());
                }
                return insertId;
            } catch (Throwable e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 11), HexDecryptUtils.decrypt(new byte[] {}, 193) + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Not synchronized itself; its only caller, queryBatch, already holds the dbHelper lock when
     * it runs. Errors are printed rather than thrown.
     */
    private void deleteAllEvents() {
        try {
            dbHelper.getWritableDatabase().delete(HexDecryptUtils.decrypt(new byte[] {}, 20), null, null);
            Logger.debug(HexDecryptUtils.decrypt(new byte[] {}, 118), HexDecryptUtils.decrypt(new byte[] {}, 80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleCleanup() {
        TaskRunner.post(new DbCleanupTask(this));
    }

    /**
     * Deletes every listed row with one WHERE clause and returns the number removed; null or empty
     * input returns 0 without opening the database, and any SQL error is logged and also returns
     * 0.
     */
    public int deleteEvents(ArrayList<Integer> ids) {

        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;

            } else {

                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    // 只构建一次 SQL，不分批
                    StringBuilder sb = new StringBuilder(16 + (Long.toString(ids.get(0)).length() + 1) * ids.size());
                    sb.append(HexDecryptUtils.decrypt(new byte[] {}, 76));
                    sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 90)).append(ids.get(0));

                    int idsSize = ids.size();
                    // The first id was appended before the loop, so the loop starts at index 1 and
                    // puts the separator before each further id.
                    for (int index = 1; index < idsSize; index++) {
                        sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 154)).append(ids.get(index));
                    }

                    sb.append(HexDecryptUtils.decrypt(new byte[] {}, 210));

                    String sql = sb.toString();
                    // Ids are joined into the clause text and whereArgs is null, so no binding
                    // takes place.
                    int rowsDeleted = db.delete(HexDecryptUtils.decrypt(new byte[] {}, 206), sql, null);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 231), Base64DecryptUtils.decrypt(new byte[] {}, 92) + rowsDeleted);

                    if (Logger.debugEnabled) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 145), Base64DecryptUtils.decrypt(new byte[] {}, 187) + getEventCount());
                    }

                    return rowsDeleted;

                } catch (Exception e) {

                    Logger.error(HexDecryptUtils.decrypt(new byte[] {}, 117), HexDecryptUtils.decrypt(new byte[] {}, 238) + e);

                    return 0;
                }
            }
        }
    }

    /**
     * Runs one formatted update per id inside a single transaction, so either every row is updated
     * or, when any statement throws, none is.
     */
    public void markUploaded(ArrayList<Integer> ids) {

        synchronized (dbHelper) {
            try {

                if (ids == null || ids.size() <= 0) return;
                final String TABLE_NAME = Base64DecryptUtils.decrypt(new byte[] {}, 83);
                SQLiteDatabase db = null;

                try {
                    db = dbHelper.getWritableDatabase();
                    // Until setTransactionSuccessful is reached, endTransaction rolls back every
                    // update made so far; a null element in ids throws here and triggers that
                    // rollback.
                    db.beginTransaction();

                    // 使用 SQL 更新记录
                    for (Integer requestId : ids) {
                        final String updateSql = String.format(
                                HexDecryptUtils.decrypt(new byte[] {}, 62),
                                Base64DecryptUtils.decrypt(new byte[] {}, 141),
                                Base64DecryptUtils.decrypt(new byte[] {}, 222),
                                Base64DecryptUtils.decrypt(new byte[] {}, 211),
                                Base64DecryptUtils.decrypt(new byte[] {}, 226),
                                requestId.intValue()
                        );
                        db.execSQL(updateSql);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.error(Base64DecryptUtils.decrypt(new byte[] {}, 48), Base64DecryptUtils.decrypt(new byte[] {}, 90) + e.getMessage());

                    if (db != null) {
                        try {

                            db.endTransaction();
                            db.close();

                        } catch (Exception closeError) {
                            Logger.error(HexDecryptUtils.decrypt(new byte[] {}, 76), Base64DecryptUtils.decrypt(new byte[] {}, 120) + closeError.getMessage());
                        }
                    }
                    return;
                } catch (Throwable e) {
                    if (db != null) {
                        try {

                            db.endTransaction();
                            db.close();

                        } catch (Exception closeError) {
                            Logger.error(HexDecryptUtils.decrypt(new byte[] {}, 231), HexDecryptUtils.decrypt(new byte[] {}, 6) + closeError.getMessage());
                        }
                    }
                    throw e;
                }

                // Success path: ends the committed transaction and closes the database, which the
                // helper opens again on the next getWritableDatabase call.
                try {

                    db.endTransaction();
                    db.close();

                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[] {}, 179), HexDecryptUtils.decrypt(new byte[] {}, 60) + e.getMessage());
                }

            } catch (Throwable e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 25), Base64DecryptUtils.decrypt(new byte[] {}, 135) + e.getMessage());
            }
        }
    }

    /**
     * Not synchronized, so callers outside the dbHelper lock may see a count taken while another
     * thread is writing.
     */
    public long getEventCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[] {}, 203));
    }

    /**
     * Removes only rows matching a selection bound to MAX_LEVEL (4), not the whole table; the
     * query first checks that such rows exist so delete runs only when there is something to
     * remove.
     */
    public void clearAll() {

        synchronized (dbHelper) {
            Cursor cursor = null;

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                final String selection = HexDecryptUtils.decrypt(new byte[] {}, 24);
                String[] selectionArgs = new String[]{
                        Long.toString(MAX_LEVEL)
                };

                cursor = db.query(HexDecryptUtils.decrypt(new byte[] {}, 41),
                        new String[]{}, selection, selectionArgs, null, null,
                        HexDecryptUtils.decrypt(new byte[] {}, 209));

                if (cursor.getCount() != 0) {
                    int rowsDeleted = db.delete(HexDecryptUtils.decrypt(new byte[] {}, 23), selection, selectionArgs);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[] {}, 202), HexDecryptUtils.decrypt(new byte[] {}, 129) + rowsDeleted);
                }

                if (Logger.debugEnabled) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[] {}, 32), HexDecryptUtils.decrypt(new byte[] {}, 216) + getEventCount());
                }
            } catch (Exception e) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[] {}, 249), HexDecryptUtils.decrypt(new byte[] {}, 171) + e);

            } finally {

                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Priority 0 or below is always eligible and 4 or above never is. For 1 to 3 the record must
     * be at least ConfigUtil.getRetryInterval(priority - 1) away from currentTime. For example,
     * priority 2 reads interval index 1; with a 3000 interval, a gap of 5000 passes and 2000 does
     * not.
     */
    public boolean shouldUpload(long currentTime, long recordTimestamp, int priority) {
        // 最高优先级（0）直接上传
        if (priority <= 0) return true;

        if (priority < MAX_LEVEL) {
            // 取对应的重试间隔
            int requiredInterval = ConfigUtil.getRetryInterval(priority - 1);
            // The absolute difference means a timestamp later than currentTime is judged by its
            // distance too.
            return (Math.abs(currentTime - recordTimestamp) >= requiredInterval);
        }

        // 超过最大重试次数
        return false;
    }


    /**
     * Returns null on any error, so callers must check for it before reading the batch.
     */
    public QueryResult queryBatch() {

        synchronized (dbHelper) { // 添加同步锁

            Cursor cursor = null;

            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                cursor = db.query(Base64DecryptUtils.decrypt(new byte[] {}, 50),
                        null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[] {}, 239));

                ArrayList<EventRecord> batch = new ArrayList<>();
                int column_event_id_index = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[] {}, 191));
                // These three lookups are discarded, so id, timestamp, name and priority are the
                // only columns copied into each EventRecord.
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[] {}, 201));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[] {}, 148));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[] {}, 42));
                int column_event_tm_index = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[] {}, 233));
                int column_event_name_index = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[] {}, 153));
                // getColumnIndex returns -1 for an absent column, and the later getInt or getLong
                // on it throws into the generic catch, which yields null.
                int column_event_priority_index = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[] {}, 167));
                final long now = System.currentTimeMillis();

                // count grows with each accepted record, so it always equals batch.size() when the
                // QueryResult is built.
                int count = 0;
                while (cursor.moveToNext()) {
                    int priority = cursor.getInt(column_event_priority_index);
                    long timestamp = cursor.getLong(column_event_tm_index);

                    // 检查是否需要上传
                    if (shouldUpload(now, timestamp, priority)) {
                        // 添加到批处理
                        int id = cursor.getInt(column_event_id_index);
                        String name = cursor.getString(column_event_name_index);

                        EventRecord item = new EventRecord();
                        item.setName(name);
                        item.setId(id);
                        item.setTimestamp(timestamp);
                        item.setPriority(priority);
                        batch.add(item);

                        // 达到单批上限后截断
                        count++;
                        if (count >= MAX_QUERY_COUNT) {
                            break;
                        }
                    }
                }

                // pausePolling is true when nothing qualified, or when the loop ran past the last
                // row. For example, 40 eligible rows exhaust the cursor and pause polling. When
                // the 100th match stops the loop early, the cursor still sits on that row, so
                // polling continues even if no rows remain after it.
                final boolean pausePolling;
                if (batch.size() > 0) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[] {}, 180), HexDecryptUtils.decrypt(new byte[] {}, 244) + batch.size());

                    if (cursor.isAfterLast()) {

                        Logger.debug(HexDecryptUtils.decrypt(new byte[] {}, 75), Base64DecryptUtils.decrypt(new byte[] {}, 23));
                        pausePolling = true;

                    } else {
                        pausePolling = false;
                    }
                } else {
                    pausePolling = true;
                }

                return new QueryResult(count, batch, pausePolling);
            } catch (SQLiteBlobTooBigException e) {
                Logger.errorException(HexDecryptUtils.decrypt(new byte[] {}, 174), Base64DecryptUtils.decrypt(new byte[] {}, 26), e);
                deleteAllEvents();

            } catch (Exception e) {
                Logger.debugException(HexDecryptUtils.decrypt(new byte[] {}, 190), "", e);

            } finally {

                if (cursor != null)
                    cursor.close();
            }
        }

        return null;
    }
}
