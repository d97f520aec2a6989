/*
 * Queues analytics events, uploads them, and keeps any that fail in a local SQLite table for later
 * batch upload. A single shared instance comes from buildBaseParams, and initDb must run first,
 * because every database path checks or uses the helper it creates. uploadAsync sends one event on
 * a background executor and writes it to the table when the server rejects it. flushRecords reads
 * the whole table, deletes those rows, and sends them as one encrypted batch. It falls back to
 * sendBatch, and puts the events back through retryRecords when that also fails. The executor
 * field is a 0/1 busy flag, so only one flush runs at a time.
 */
package app.sdk.analytics.core.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.DeviceInfo;
import app.sdk.core.data.net.AdManager;
import app.sdk.analytics.core.net.MessageCipher;
import app.sdk.analytics.core.params.AppState;
import app.sdk.analytics.core.params.BaseParams;
import app.sdk.analytics.core.state.EventClock;
import app.sdk.common.config.remote.ConfigManager;
import app.sdk.common.lib.app.DownloadWorker;
import app.sdk.common.lib.app.UploadClient;
import app.sdk.common.lib.support.AdLoader;
import app.sdk.core.data.db.CDKeyDialog;
import app.ad.agent.core.util.Logger2;
import app.sdk.common.lib.support.PrefKeys;
import app.cache.core.base.util.PrefsStore;
import okhttp3.Response;

/**
 * 事件埋点管理器
 * <p>
 * 管理事件的存储和批量发送。
 */
public class EmptyStub {

    /**
     * Lazily created shared instance. buildBaseParams has no locking, so two threads calling it
     * first at the same moment could each build an instance.
     */
    public static EmptyStub force;

    /**
     * Database helper built by initDb. While it is null, insertRecord and saveRecords only log,
     * canUpload always blocks a flush, and countRecords returns -1.
     */
    public CDKeyDialog timer;
    /**
     * Busy flag: 1 from the moment flushRecords schedules work until some path of that work resets
     * it to 0. canUpload treats 1 as "skip".
     */
    public int executor = 0;

    public static EmptyStub buildBaseParams() {
        if (force == null) {
            force = new EmptyStub();
        }
        return force;
    }

    public void initDb(Context context) {
        if (timer == null) {
            // Version 1 is passed to the helper. The null check makes repeated initDb calls keep
            // the first helper and its context.
            timer = new CDKeyDialog(context, HexDecryptUtils.decrypt(new byte[]{}, 206), null, 1);
        }
    }

    /**
     * 异步上报单个事件，上报失败时写入本地数据库
     */
    public void uploadAsync(final String deviceId, final Map<String, Object> count) {
        // Runs off the caller's thread, so the result and any fallback insert happen after this
        // method has returned.
        AdManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The shared base parameters must already contain the array read below, or
                    // getJSONArray throws and the event is only logged.
                    JSONObject text = BaseParams.model().getAppName();
                    text.put(HexDecryptUtils.decrypt(new byte[]{}, 106), DeviceInfo.buildBaseParams().getAppKey());
                    text.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), DeviceInfo.buildBaseParams().getAppId());
                    text.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), AdLoader.getInstance().getServerTime().getTime());
                    text.put(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 149));

                    // The caller's map becomes the single element of the events array, so each
                    // call uploads exactly one event.
                    JSONObject p = new JSONObject(count);
                    JSONArray index = text.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                    index.put(p);

                    String byPrivateKey = text.toString();
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 193) + byPrivateKey);
                    // The session key is read after encrypting, and both the key and the
                    // ciphertext go to the uploader together.
                    byte[] buf = MessageCipher.getCipher().encrypt(byPrivateKey);
                    String compress = MessageCipher.getCipher().getSessionKey();

                    DownloadWorker response = UploadClient.getDownloader().upload(compress, buf);
                    String recId = response.getResult();
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 114) + compress + HexDecryptUtils.decrypt(new byte[]{}, 102) + recId);

                    // The integer status is turned into its decimal string so it can be compared
                    // with the decoded expected status.
                    String responseValue = "" + response.getStatus();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 236).equals(responseValue)) {
                        JSONObject jsonObject = new JSONObject(recId);
                        int code = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 252));
                        String message = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 240));
                        // Success needs both a matching transport status and a body code of 200.
                        // Any other body code stores the event, keyed by deviceId, for the next
                        // flush.
                        if (code == 200) {
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 220) + code + Base64DecryptUtils.decrypt(new byte[]{}, 106) + message);
                        } else {
                            EmptyStub.buildBaseParams().insertRecord(deviceId, new JSONObject(count).toString());
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 95) + code + Base64DecryptUtils.decrypt(new byte[]{}, 206) + message);
                        }
                    } else {
                        // A non-matching transport status also stores the event locally.
                        EmptyStub.buildBaseParams().insertRecord(deviceId, new JSONObject(count).toString());
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 144));
                    }

                } catch (Throwable e) {
                    // A thrown exception, such as from building the JSON, encrypting or uploading,
                    // is only logged. Unlike the two failure branches above, it writes nothing to
                    // the table.
                    e.printStackTrace();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 93) + e);
                }
            }
        });
    }

    /**
     * Appends one row using bound arguments (action, json) in that order. Errors are logged, not
     * thrown, so callers such as retryRecords keep going after a failed insert.
     */
    public void insertRecord(String action, String json) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 167) + action);
        if (timer == null) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 31));
            return;
        }

        try {
            SQLiteDatabase db = timer.getWritableDatabase();
            String sql = Base64DecryptUtils.decrypt(new byte[]{}, 113);
            db.execSQL(sql, new String[]{action, json});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 117), e.getMessage());
        }
    }

    /**
     * Returns the first column of the first row of the count query. Any failure, including a null
     * helper before initDb, gives -1 rather than an exception.
     */
    public synchronized int countRecords() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = timer.getWritableDatabase();
            String sql = Base64DecryptUtils.decrypt(new byte[]{}, 1);
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 33) + e.getMessage());
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 批量上报本地缓存的事件
     */
    public synchronized void flushRecords() {
        // canUpload returns true when the flush must be skipped, so this guard stops here on true.
        if (canUpload()) {
            return;
        }

        // Set before dispatch so a second call that arrives before the worker runs sees the flag
        // and skips. Every exit below that finishes the work puts it back to 0.
        executor = 1;
        AdManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                JSONArray deleted = null;
                StringBuffer ids = new StringBuffer();
                // These reads sit outside the try block. The table name comes from the cipher
                // object, so it must match the table the insert statement writes to.
                SQLiteDatabase db = url(EmptyStub.this).getWritableDatabase();
                String sql = HexDecryptUtils.decrypt(new byte[]{}, 39) + MessageCipher.getCipher().getTableName();
                cursor = db.rawQuery(sql, null);
                int count = cursor.getCount();
                // An empty table clears the busy flag and closes the cursor without building a
                // request.
                if (count == 0) {
                    executor = 0;
                    cursor.close();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 11));
                    return;
                }
                try {
                    JSONObject text = BaseParams.model().getAppName();
                    text.put(HexDecryptUtils.decrypt(new byte[]{}, 68), DeviceInfo.buildBaseParams().getAppKey());
                    text.put(HexDecryptUtils.decrypt(new byte[]{}, 40), DeviceInfo.buildBaseParams().getAppId());
                    text.put(HexDecryptUtils.decrypt(new byte[]{}, 49), AdLoader.getInstance().getServerTime().getTime());
                    // The row count is taken before iterating. A fresh cursor is positioned before
                    // the first row, so moveToNext visits every counted row.
                    text.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), count);

                    JSONArray index = text.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 108));
                    while (cursor.moveToNext()) {
                        int recordId = cursor.getInt(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 15)));
                        String eventJson = cursor.getString(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 66)));
                        // parseRecord rewrites timing fields and drops internal ones before the
                        // event is added to the batch.
                        JSONObject eventObj = parseRecord(eventJson);
                        index.put(eventObj);
                        // Each id is followed by a separator. For ids 3, 7, 9 this gives "3,7,9,"
                        // if the separator is a comma, and the trailing one is removed below.
                        ids.append(recordId + HexDecryptUtils.decrypt(new byte[]{}, 127));
                    }
                    cursor.close();

                    if (ids.length() > 0) {
                        ids.deleteCharAt(ids.length() - 1);
                    }
                    // Rows are deleted before the upload is attempted. deleted is set right after,
                    // so the catch block can reinsert the events if a later step throws.
                    saveRecords(ids.toString());
                    deleted = index;

                    String byPrivateKey = text.toString();
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 178) + byPrivateKey);
                    byte[] buf = MessageCipher.getCipher().encrypt(byPrivateKey);
                    String compress = MessageCipher.getCipher().getSessionKey();

                    DownloadWorker response = UploadClient.getDownloader().upload(compress, buf);
                    String recId = response.getResult();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 70) + compress + HexDecryptUtils.decrypt(new byte[]{}, 239) + recId);

                    String responseValue = "" + response.getStatus();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 0).equals(responseValue)) {
                        JSONObject jsonObject = new JSONObject(recId);
                        int code = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                        String message = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 181));
                        // Only a fully successful batch passes the response to saveConfig, which
                        // can store the token, app key, app id and remote config.
                        if (code == 200) {
                            saveConfig(jsonObject);
                            executor = 0;
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 81) + code + Base64DecryptUtils.decrypt(new byte[]{}, 244) + message);
                        } else {
                            // Any other body code or transport status retries the same encrypted
                            // bytes once through sendBatch. sendBatch clears the flag and
                            // reinserts the events on failure.
                            sendBatch(buf, index);
                        }
                    } else {
                        sendBatch(buf, index);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Clears the busy flag so the next flush can run.
                    executor = 0;
                    if (cursor != null) {
                        cursor.close();
                    }
                    // deleted is still null if the failure came before the rows were deleted. The
                    // rows are then still in the table and nothing is reinserted.
                    if (deleted != null) {
                        retryRecords(deleted);
                    }
                    Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 88) + e);
                }
            }
        });
    }

    /**
     * Second delivery path: posts the already-encrypted payload to the cipher's URL. Each outcome
     * resets executor to 0, and every outcome except a 200 status puts the events back into the
     * table.
     */
    public void sendBatch(byte[] payload, JSONArray events) {
        try {
            Response response = app.sdk.core.data.net.CDKeyDialog.getInstance().request(MessageCipher.getCipher().getUrl(), payload);
            int code = response.code();
            // The response is closed before its status message is logged. Only the code is read
            // before closing.
            response.close();
            if (code != 200) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 41),
                        Base64DecryptUtils.decrypt(new byte[]{}, 231) + code + HexDecryptUtils.decrypt(new byte[]{}, 7) + response.message());
                this.executor = 0;
                retryRecords(events);
            } else {
                this.executor = 0;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 86));
            }
        } catch (Throwable e) {
            this.executor = 0;
            e.printStackTrace();
            retryRecords(events);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 210) + e);
        }
    }

    /**
     * 返回 true 表示本次不应上报
     */
    public boolean canUpload() {
        // A flush already in progress blocks a new one.
        if (executor == 1) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 101));
            return true;
        }

        // Blocked when the cipher reports that the network may not be used with the current app
        // context.
        if (!MessageCipher.getCipher().isNetworkAllowed(AppState.getInstance().context)) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 58));
            return true;
        }

        // If the loader's context is not ready, it is initialised now and this attempt is skipped,
        // so a later call can pass.
        if (!AdLoader.getInstance().appContext) {
            AdLoader.getInstance().initContext();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 241));
            return true;
        }

        long now = System.currentTimeMillis();
        long lastEventTime = EventClock.getInstance().lastTime;
        // With no recorded event time, a missing app id or app key blocks the upload.
        if (lastEventTime == 0 && (TextUtils.isEmpty(DeviceInfo.buildBaseParams().getAppId()) || TextUtils.isEmpty(DeviceInfo.buildBaseParams().getAppKey()))) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 18) + lastEventTime + Base64DecryptUtils.decrypt(new byte[]{}, 142));
            return true;
        }
        // With an event in the last 60 s, for example 30 000 ms ago, a missing id or key also
        // blocks it. At 90 000 ms this check no longer applies. When lastEventTime is 0, the
        // elapsed time far exceeds 60 000 ms, so only the check above covers that case.
        if (now - lastEventTime <= 60_000) {
            if (TextUtils.isEmpty(DeviceInfo.buildBaseParams().getAppId()) || TextUtils.isEmpty(DeviceInfo.buildBaseParams().getAppKey())) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 59));
                return true;
            }
        }

        if (timer == null) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 16));
            return true;
        }
        return false;
    }

    /**
     * Reinserts each event under one fixed action value. If an element is not a JSON object,
     * getJSONObject throws and the remaining elements are skipped, while the earlier ones stay
     * inserted.
     */
    public void retryRecords(JSONArray errors) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 117));
        try {
            for (int i = 0; i < errors.length(); i++) {
                JSONObject error = errors.getJSONObject(i);
                this.insertRecord(Base64DecryptUtils.decrypt(new byte[]{}, 93), error.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 70) + e);
        }
    }

    /**
     * Builds the delete statement by placing the id list between two decoded fragments. The ids
     * come from integer columns, so the list holds only digits and separators.
     */
    public void saveRecords(String ids) {
        if (timer == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 193));
            return;
        }

        try {
            SQLiteDatabase db = timer.getWritableDatabase();
            String sql = Base64DecryptUtils.decrypt(new byte[]{}, 156) + ids + Base64DecryptUtils.decrypt(new byte[]{}, 137);
            db.execSQL(sql);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 78) + ids + Base64DecryptUtils.decrypt(new byte[]{}, 17));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 55), e.getMessage());
        }
    }

    /**
     * Returns null when recordJson is not valid JSON. If a later step throws, it returns the
     * object with whatever changes were already applied.
     */
    public JSONObject parseRecord(String recordJson) {
        JSONObject record = null;
        try {
            record = new JSONObject(recordJson);
            int mode = record.optInt(HexDecryptUtils.decrypt(new byte[]{}, 84));
            // optInt defaults to 0, so records without the mode field also get their time rebuilt.
            if (mode == 0) {
                long record_elapsedTime = record.optLong(HexDecryptUtils.decrypt(new byte[]{}, 168));
                long now_elapsedTime = SystemClock.elapsedRealtime();
                // The stored elapsed time must be positive and smaller than the current one. After
                // a reboot the elapsed clock restarts, a stored value can exceed it, and the
                // record keeps its original time.
                if (record_elapsedTime > 0 && record_elapsedTime < now_elapsedTime) {
                    long serverTimeMs = AdLoader.getInstance().getServerTime().getTime();
                    // Converts the elapsed-time gap into server time. For server 1 000 000,
                    // elapsed now 500 000 and stored 440 000, the result is 1 000 000 − 60 000 =
                    // 940 000.
                    long record_client_time = serverTimeMs - (now_elapsedTime - record_elapsedTime);
                    record.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), record_client_time);
                }
            }

            record.remove(HexDecryptUtils.decrypt(new byte[]{}, 167));
            record.remove(HexDecryptUtils.decrypt(new byte[]{}, 243));

        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 150) + e);
        }
        return record;
    }

    /**
     * Static accessor used by the flush worker. It returns the helper as is, which is null before
     * initDb.
     */
    public static CDKeyDialog url(EmptyStub eventTracker) {
        return eventTracker.timer;
    }

    public void saveConfig(JSONObject response) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 70));

        // Token, app key and app id are each written only when nothing is stored yet and the
        // response carries a non-empty value, so the first stored value is never overwritten here.
        String token_name = PrefKeys.DEVICE_TOKEN_KEY;
        String preToken = PrefsStore.getString(token_name, "");
        if (TextUtils.isEmpty(preToken)) {
            String newToken = response.optString(Base64DecryptUtils.decrypt(new byte[]{}, 38));
            if (!TextUtils.isEmpty(newToken)) {
                PrefsStore.putString(token_name, newToken);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 88) + newToken);
            }
        }

        String key_name = PrefKeys.APP_KEY_NAME;
        String preKey = PrefsStore.getString(key_name, "");
        if (TextUtils.isEmpty(preKey)) {
            String appKey = response.optString(Base64DecryptUtils.decrypt(new byte[]{}, 219));
            if (!TextUtils.isEmpty(appKey)) {
                PrefsStore.putString(key_name, appKey);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 29) + appKey);
            }
        }

        String id_name = PrefKeys.APP_ID_NAME;
        String preId = PrefsStore.getString(id_name, "");
        if (TextUtils.isEmpty(preId)) {
            String appId = response.optString(Base64DecryptUtils.decrypt(new byte[]{}, 204));
            if (!TextUtils.isEmpty(appId)) {
                PrefsStore.putString(id_name, appId);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 97) + appId);
            }
        }

        // Remote config is applied only while the cipher reports it is not yet synced, and only
        // when both tier and app id are present. The int marker is stored before applyConfig, and
        // the boolean only after it returns.
        if (!MessageCipher.getCipher().isSynced()) {
            String tier = response.optString(HexDecryptUtils.decrypt(new byte[]{}, 71));
            String appId = response.optString(HexDecryptUtils.decrypt(new byte[]{}, 130));
            if (!TextUtils.isEmpty(tier) && !TextUtils.isEmpty(appId)) {
                PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 137), 1);
                ConfigManager.getInstance().applyConfig(tier, appId, 0);
                PrefsStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 51), true);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 53) + appId + HexDecryptUtils.decrypt(new byte[]{}, 74) + tier);
            }
        }
    }

}
