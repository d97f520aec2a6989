/*
 * Looks up one cached record by key, as a Callable so it can run on another thread. load queries
 * one table through the helper reached from ConfigManager2, with the key as the only selection
 * argument. It maps the first matching row into a DataRecord and derives the sample rate from that
 * row's JSON config. An exception during the query is logged and makes the result null, and any
 * cursor that was opened is closed in finally.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordLoader implements Callable {
    public final ConfigManager2 dbHelper;
    public final String key;

    public RecordLoader(ConfigManager2 dbHelper, String key) {
        this.dbHelper = dbHelper;
        this.key = key;
    }

    public DataRecord load() throws Exception {
        DataRecord record = null;
        Cursor cursor = null;
        // Track how the lookup ended so a failing close is reported for that outcome
        boolean failed = false;
        boolean finished = false;
        try {
            String selection = HexDecryptUtils.decrypt(new byte[]{}, 249);
            String selectionArgs[] = new String[]{key};
            // The key is bound through selectionArgs, not joined into the selection text, so keys
            // containing quotes need no escaping.
            cursor = ConfigManager2.getDbHelper(dbHelper).getWritableDatabase().query(
                    Base64DecryptUtils.decrypt(new byte[]{}, 193), null,
                    selection, selectionArgs, null, null, null);
            int keyIdx = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 76));
            int extraIdx = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 110));
            int dataIdx = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 67));
            int createTimeIdx = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 63));
            // Only the first row is read; later rows with the same key are ignored, and no match
            // leaves record null.
            if (cursor.moveToNext()) {
                record = new DataRecord();
                record.key = cursor.getString(keyIdx);
                String extraStr = cursor.getString(extraIdx);
                // A null or empty extra column leaves config null, and that null is what
                // readSampleRate receives.
                if (!TextUtils.isEmpty(extraStr)) {
                    record.config = new JSONObject(extraStr);
                }

                record.sampleRate = ConfigManager2.readSampleRate(record.config);
                record.data = cursor.getString(dataIdx);
                record.createTime = cursor.getLong(createTimeIdx);
            }
            finished = true;
        } catch (Exception e) {
            failed = true;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 244), e.getMessage());
            // finished is set on both paths, so the !finished branch below runs only when
            // something other than an Exception, such as an Error, leaves the try.
            finished = true;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    if (!finished) {
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 152));
                    } else if (failed) {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 112));
                    } else if (record != null) {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 105));
                    } else {
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 229));
                    }
                }
            }
        }
        // A partially read record is discarded when reading failed
        return failed ? null : record;
    }

    /**
     * Delegates to load so the loader can be handed to an executor; the result is a DataRecord or
     * null.
     */
    @Override
    public Object call() throws Exception {
        return load();
    }
}
