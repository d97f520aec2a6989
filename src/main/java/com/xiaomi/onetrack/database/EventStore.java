/*
 * Keeps analytics events in a local SQLite table until they are uploaded, with each event's JSON
 * payload AES-encrypted before insert and decrypted on read. A single instance is created lazily
 * by init or getInstance; the constructor builds the DatabaseHelper and queues an
 * ExpiredEventCleaner on BackgroundExecutor. Writes are queued through insertAsync as an
 * EventSaveTask and reach the private insertRecord through the static insertFrom. Readers call
 * queryEvents for a PendingBatch and then pass the returned row ids to deleteRecords. insertRecord
 * and deleteRecords lock on the shared dbHelper, and both update ConfigUtil.setEnabled from the
 * table's state.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigUtil;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件缓存数据类，备份在数据库中，实际格式为json
 */
public class EventStore {
    private static final boolean debug = false;
    /**
     * Set only inside init's double-checked lock; getInstance falls back to init while it is still
     * null.
     */
    private static EventStore instance = null;
    private DatabaseHelper dbHelper = null;
    /**
     * One receiver object shared by the class and registered by every init call.
     */
    private static BroadcastReceiver receiver = new Dispatcher();

    private static final String keyName = HexDecryptUtils.decrypt(new byte[]{18, 12, 21, 28, -10, 21, 18, 70, -60, 4, -22, -72, 22, 8, 92, 86, 124, -74},2);

    private static final String tableName = Base64DecryptUtils.decrypt(new byte[]{99, -42, -51, -75, -105, 110, 124, -15, -53, 89, 66, 0, 82, -49, -24, -5},14);
    /**
     * 单个事件/日志最大容量，超过则不入库
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;

    /**
     * 单次读取的数据总大小上限
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024;

    private static final int MAX_RECORDS = 300;

    private static final int MAX_AGE_DAYS = 7;

    /**
     * Creating the helper does not open the database; that waits for the first get*Database call.
     * The cleaner task is queued with this instance.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleInit();
    }

    /**
     * Registers the shared receiver for two actions on whatever context init received.
     */
    private static void registerReceiver(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{55, 110, -109, -38, -110, 38, -94, 45, 88, -18, 49, 110, -113, -31, 55, -60},120));
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{44, -105, -57, 67, 25, -51, 43,59,-86,-89,57,14, 98, 7, 125, -38},164));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 清空数据库
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{61, 13, -110, -37, -124, 124, -37, 19, 82, -114, 67, 46, 84, -16, 16, -101},192), null, null);
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{115, -7, 91, 85, -13, -18, -10, -50, -75, -64, 17, -95},23),HexDecryptUtils.decrypt(new byte[]{-95, -104, 32, -87, 13, -88, -60, 23, 70, -18, 58, -25, -120, 68, -38, -66},123));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts rows with queryNumEntries. It takes no lock on dbHelper, so the count can shift while
     * another thread writes.
     */
    public long getCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{113, -89, 31, -36, -100, 34, 49, -87, 4, -94, 69, -123, -121, 122, 105, 64},141));
    }

    /**
     * Static accessor that lets other classes reach the instance's helper.
     */
    public static DatabaseHelper getDbHelper(EventStore instance) {
        return instance.dbHelper;
    }

    /**
     * Static entry point for outside code to call the private insertRecord on a given instance.
     */
    public static void insertFrom(EventStore instance, EventData eventData) {
        instance.insertRecord(eventData);
    }

    /**
     * When no instance exists yet, this goes through init with the application context, which also
     * registers the receiver.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            EventStore.init(AppContext.getAppContext());
        }
        return instance;
    }

    // 写入数据库
    private void insertRecord(EventData eventInstance) {
        // Holds the dbHelper lock for the whole insert so it cannot interleave with deleteRecords.
        synchronized (dbHelper) {
            // Invalid events are logged with their category and dropped without touching the
            // database.
            if (!eventInstance.isValid()) {
                Logger.warn(Base64DecryptUtils.decrypt(new byte[]{-110, -21, 118, 21, -71, -63, -71,111,38,13, -49, -69, -20, 17, -75, -43},191),HexDecryptUtils.decrypt(new byte[]{51, 51, 14, 39, -85, 52, 49, 13, 54, 10, 93, 99, 8, 51, 77, 25},31) + eventInstance.getCategory());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{-11, -52, 7, -115, -17, 11, 97, 12, 45, 102, 116, 108, -106, 44, 122, -123},152), eventInstance.getEventName());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{-83, -58, 6, -87, 0, -31, 107, 126, -5, -14, 84, 14, -79, 10, 57, -73},153), eventInstance.getAppId());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{35, 20, 75, -85, 108, -48, -78, 107, 78, 15, -23, -100, 109, -15, -52, -40},253), eventInstance.getCategory());//事件分类：事件/异常...
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{65, -10, 13, -22, 105, -25, 43, 85, 11, -68, 39, 74, 22, 125, -86, 113},164), eventInstance.getType());//普通/自定义
            // The creation time is the moment of the write, not the moment the event was recorded.
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{65, 51, 23, -98, -7, -27, -76, 79, 40, -9, -88, 97, -125, -18, -113, -2},206), System.currentTimeMillis());//创建时间
            // The payload is encrypted first so the size limit is applied to the bytes that will
            // be stored.
            byte[] encrypted = encrypt(eventInstance.getPayload().toString());
            int blobSize = encrypted.length;
            // The check is strictly greater than, so a 204,800-byte blob is stored and a
            // 204,801-byte blob is dropped.
            if (blobSize > MAX_BLOB_SIZE) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{-114, -86, -82, 74, -115, 63, 30, -76, -23, -102, 106, -89, -94, 86, 18, 4},209),HexDecryptUtils.decrypt(new byte[]{112, 44, 116, -4, -14, -28, -104, -32, 88, -27, -82, 105, 3, -34, -73, 78},76));
                return;
            }
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{89, -68, -2, 76, 21, -40, -85, -2, -3, 37, -90, 33, -3, -64, 73, -115},104), encrypted);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, which is why result
            // is checked below.
            long result = db.insert(HexDecryptUtils.decrypt(new byte[]{65, -10, 13, -22, 105, -25, 43, 85, 11, -68, 39, 74, 22, 125, -86, 113},164), null, contentValues);
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{34, -60, -22, -5, 42, 22, -35, 95, -31, -90, 88, 118, -98, -86, 36, -10},231),HexDecryptUtils.decrypt(new byte[]{21, 82, -95, -34, -7, 50, -29, -121, -31, 8, -60, 31, 23, -37, -46, 31},211) + result);
            if (result != -1) {
                // The row count costs an extra query, so it runs only when debug logging is on.
                if (Logger.isDebug)
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{-21, 47, 83, 113, 49, -15, 97, 83, -110, -49, -15, 105, -45, 40, -58, -49},134),HexDecryptUtils.decrypt(new byte[]{89, -20, -54, 83, 5, 115, 85, 79, 56, -107, 109, 39, 15, 71, -83, 7},226) + getCount());
                long currentTime = System.currentTimeMillis();
                // Only events whose category equals one fixed string update the last-event time in
                // ConfigPrefs.
                if (Base64DecryptUtils.decrypt(new byte[]{62, 0, 27, -25, 9, -101, -14, -79, -43, -121, -105, 13, -15, -108, -70, 4},216).equals(eventInstance.getCategory())) {
                    ConfigPrefs.setLastEventTime(currentTime);
                }
                // A row was just added, so the flag goes false here. deleteRecords sets it back to
                // true only when the table is empty again.
                ConfigUtil.setEnabled(false);
            }
        }
    }

    /**
     * Double-checked locking on the class object ensures only one thread constructs the instance.
     * registerReceiver runs on every call, outside the lock.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * 异步加入事件队列
     */
    public synchronized void insertAsync(EventData e) {
        // Only the posting is synchronized. The write itself happens later on the background
        // executor.
        BackgroundExecutor.post(new EventSaveTask(this, e));
    }

    // 查询待上传数据和将要丢弃的数据的ID
    public PendingBatch queryEvents(int maxPriority) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{-21, -23, -51, -11, -93, -122, -61, -71, -10, -4, -57, -94, -54, 91, -119, -94},166), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{-101, -88, -36, -47, -36, 3, 86, -98, 55, -15, -11, -85, -116, -97, -29, -16},36));
            int indexId = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{1, -54, 9, -33, 124, -57, 63, -71, -106, -10, 34, -20, 22, 111, 32, -70},148));
            int indexEventName = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{117, 79, -30, -62, 6, 61, -118, -107, -2, 106, 53, 72, -85, -36, -114, -19},170));
            int indexAppId = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{-79, -94, -4, 118, -20, 121, 26, -68, -91, -75, -63, -55, -58, -92, -5, -91},133));
            int indexCategory = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{47, -102, 112, 29, 58, -60, -62, 15, -54, 59, 88, 44, 111, -15, 11, -118},213));
            int indexType2 = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{-97, -90, -54, 17, 113, -82, -69, -53, -33, -54, -35, -84, -29, -104, -26, 116},131));
            int indexDesc = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{-15, -36, -60, 66, -60, 110, -77, 77, -13, 18, 116, 103, -80, -15, -7, 88},227));
            int indexCreateDate = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{93, 21, 38, 61, 31, -58, 82, 81, -91, -12, -26, 92, -77, -95, -62, 71},168));
            JSONArray payloads = new JSONArray();
            ArrayList<Long> rowsId = new ArrayList<Long>();
            // Only the first row is compared with maxPriority. Once it passes, later rows are
            // taken regardless of their priority.
            boolean schemeMatch = true;//仅检查第一条记录的优先级，高于传入的优先级时不返回数据
            int payloadSize = 0;
            int count = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(indexId);
                long ts = cursor.getLong(indexCreateDate);
                String eventName = cursor.getString(indexEventName);
                byte[] payload = cursor.getBlob(indexDesc);
                String payloadString = null;
                if (payload != null) {
                    // A null blob leaves payloadString null, and that row then fails the JSON
                    // parse below.
                    payloadString = decrypt(payload);
                }

                if (schemeMatch) {
                    int cursorMaxLevel = cursor.getInt(indexType2);
                    if (cursorMaxLevel > maxPriority) {
                        Logger.info(HexDecryptUtils.decrypt(new byte[]{-33, -78, 61, 100, -41, -23, 100, 91, 26, 49, 1, 12, -21, -44, -91, -105},152),HexDecryptUtils.decrypt(new byte[]{-38, 5, -14, -39, -80, 90, -99, -76, -77, 100, -123, 104, -44, 52, -82, -42},249) + maxPriority + HexDecryptUtils.decrypt(new byte[]{-95, -104, 32, -87, 13, -88, -60, 23, 70, -18, 58, -25, -120, 68, -38, -66},131) + cursorMaxLevel);
                        return null;
                    }
                    schemeMatch = false;
                }
                // A row whose payload does not parse is logged and skipped. It adds nothing to
                // count or rowsId, so a later deleteRecords call with these ids leaves it in the
                // table.
                try {
                    JSONObject json = new JSONObject(payloadString);
                    payloads.put(json);
                    rowsId.add(id);
                    count = count + 1;
                } catch (Exception eJson) {
                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{-57, -117, -20, 15, -99, -11, 25, 21, -46, 57, 22, 76, 121, -110, -119, 84},65),Base64DecryptUtils.decrypt(new byte[]{29, -48, -55, -96, 14, 102, 116, -31, 96, -46, 0, 95, -46, 22, -49, -90},156), eJson);
                    continue;
                }
                // Counts characters of the decrypted JSON. The row that crosses the limit is
                // already in the batch, so with rows of 200,000 and 120,000 characters both are
                // returned, the total reaches 320,000, and the loop stops.
                payloadSize = payloadSize + payloadString.length();
                if (payloadSize >= MAX_TOTAL_SIZE) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{62, 62, 66, -111, 51, -27, 55, 70, 71, -116, 90, -96, 1, 106, 43, 81},153),Base64DecryptUtils.decrypt(new byte[]{61, 35, -41, -19, -18, 4, 7, 24, -92, 30, 23, -59, -16, 56, 91, -100},138) + payloadSize);
                    break;
                }
            }
            // count always equals rowsId.size(), because both are incremented together.
            if (rowsId.size() > 0) {
                boolean canDelete = false;
                // isAfterLast means every row was read. After a break on the size limit, the
                // cursor still sits on the last row added, so that row's priority is the one
                // compared.
                if (cursor.isAfterLast()) {
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{-99, 97, -55, -34, 97, 105, 102, 90, -51, -8, -18, -94, -12, -53, -12, 103},194),HexDecryptUtils.decrypt(new byte[]{20, 126, -62, -39, 73, 46, -17, 83, -15, -41, 22, 4, -26, 68, 19, -37},198));
                    canDelete = true;
                } else {
                    int cursorPriority = cursor.getInt(indexType2);
                    if (cursorPriority > maxPriority) {
                        canDelete = true;
                    }
                }
                return new PendingBatch(payloads, count, rowsId, canDelete);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{23, 106, -3, -10, -32, -48, -27, -88, 61, 19, 74, -110, -109, 68, -75, 102},114),HexDecryptUtils.decrypt(new byte[]{21, 82, -95, -34, -7, 50, -29, -121, -31, 8, -60, 31, 23, -37, -46, 31},211), e);
            clearAll();
        } catch (Exception e) {
            // Any other failure is logged and ends with the null return below.
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{84, 24, 2, 52, 64, 58, -91, -18, 34, 7, 11, -7, 66, -20, -106, 105},85),"", e);
        } finally {
            // Closing in finally also covers the early null return on the priority check.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each call queues another cleaner task. The constructor makes the first call.
     */
    public void scheduleInit() {
        BackgroundExecutor.post(new ExpiredEventCleaner(this));
    }

    /**
     * Deletes the given row ids under the dbHelper lock and returns how many rows were removed. It
     * returns 0 for a null or empty list, and also on any exception.
     */
    public int deleteRecords(ArrayList<Long> idList) {
        synchronized (dbHelper) {
            if (idList == null || idList.size() == 0) {
                return 0;
            }
            try {
                int deleteCount = 0;
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Only a starting capacity for the builder: 16 plus, for each id, the digit count
                // of the first id plus one. For three ids where the first is 42, that is 16 + 3 ×
                // 3 = 25. The builder grows if longer ids follow.
                int capacity = 8 * 2
                        + idList.size() * (Long.toString(idList.get(0)).length() + 1);
                StringBuilder sb = new StringBuilder(capacity);
                // The clause is built from a decrypted prefix, the first id, a decrypted separator
                // before each later id, and a decrypted suffix.
                sb.append(HexDecryptUtils.decrypt(new byte[]{112, -89, -5, 36, 110, -74, -25, -86, -31, -96, -79, -99, 64, 109, 45, -73},44));
                sb.append(HexDecryptUtils.decrypt(new byte[]{-62, 25, -103, -61, -1, 75, -4, -41, 34, 93, 83, 57, 110, 26, -35, -66},128));
                sb.append(idList.get(0));
                for (int i = 1, N = idList.size(); i < N; i++) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{-123, -73, 55, -7, 7, -36, 38, 14, -58, -52, -70, 79, 118, -38, 40, -49},15));
                    sb.append(idList.get(i));
                }
                sb.append(HexDecryptUtils.decrypt(new byte[]{-99, -100, 88, 60, 62, -85, -20, -72, 9, -47, -27, 51, -91, 69, 116, 115},14));
                deleteCount = db.delete(HexDecryptUtils.decrypt(new byte[]{-56, -6, 13, 123, 15, -98, -21, 17, 1, -93, 71, -105, 120, 70, 20, 67},199), sb.toString(), null);
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{-21, -1, 56, -63, 111, -7, 126, -41, -25, -58, 1, -55, -52, -51, -31, 52},182),HexDecryptUtils.decrypt(new byte[]{29, -51, 90, 18, -62, -1, -57, -35, -71, -86, -50, -13, -11, -14, 3, 115},26) + deleteCount);
                // Recounts through the singleton and enables ConfigUtil only when the table is
                // empty, undoing the false set by insertRecord.
                long num = EventStore.getInstance().getCount();
                ConfigUtil.setEnabled(num == 0);
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{20, -40, -71, -43, 39, 57, 112, 21, -79, -29, 67, -89, 83, -120, 95, 12},238),HexDecryptUtils.decrypt(new byte[]{-40, 26, -44, -80, -12, 101, 27, 104, -89, -105, -4, 1, 21, 30, -50, -67},70) + num);
                return deleteCount;
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{18, 12, 21, 28, -10, 21, 18, 70, -60, 4, -22, -72, 22, 8, 92, 86, 124, -74},2),HexDecryptUtils.decrypt(new byte[]{-27, -72, 86, -23, -28, 12, 83, 83, 74, 25, 72, -17, 100, -22, -28, 44},127) + e);
            }
            return 0;
        }
    }


    /**
     * 加密信息
     *
     * @param value：需加密信息
     * @return 加密结果
     */
    public static byte[] encrypt(String value) {
        // getBytes() with no argument uses the platform default charset, and decrypt's new String
        // does the same, so the two stay in step on one device.
        byte[] originValue = value.getBytes();
        //混淆key
        byte[] keyMaterial = Base64Util.getKeyMaterial();
        // The AES key is the bytes of the hex string of the key material, not the raw key
        // material. decrypt must derive its key the same way or stored rows become unreadable.
        String mixKey = DigestUtils.toHexString(keyMaterial, true);
        return AesCipher.encrypt(originValue, mixKey.getBytes());
    }


    /**
     * 解密信息
     *
     * @param value：需解密信息
     * @return 解密结果
     */
    public static String decrypt(byte[] value) {
        // Rebuilds the same hex-string key as encrypt.
        byte[] keyMaterial = Base64Util.getKeyMaterial();
        String mixKey = DigestUtils.toHexString(keyMaterial, true);
        byte[] originValue = AesCipher.decrypt(value, mixKey.getBytes());
        // A null result from AesCipher.decrypt is returned as null rather than as an empty string.
        return originValue == null ? null : new String(originValue);
    }


    /**
     * Opens the event database under a name produced by a decrypt call, at schema version 1.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_CATEGORY = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_PACKAGE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_ID = null;
        public static final String TABLE_NAME = null;
        /**
         * Passed to the SQLiteOpenHelper constructor. Raising it would make Android call
         * onUpgrade, which changes nothing here.
         */
        private static final int DATABASE_VERSION = 1;
        private static final String INDEX_NAME = null;


        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{-21, -104, 44, -76, -86, -9, -91, -102, -23, -88, -18, -115, -45, -74, -52, 71},160), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs one SQL statement, and only when the database file is first created.
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{11, -4, 14, 102, -56, -15, -79, 16, 65, -120, -2, 48, 105, -114, 66, -32},47));
        }

        /**
         * Empty, so a version change leaves the existing schema and rows as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


}
