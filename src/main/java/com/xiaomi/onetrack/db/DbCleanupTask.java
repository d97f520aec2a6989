/*
 * Deletes stored events older than midnight seven days ago and logs how many rows were removed. It
 * also logs the remaining event count when logging is on. The task holds the lock on the helper
 * from EventStore.getDbHelper for the whole query and delete. Any exception is logged rather than
 * propagated, and the cursor is always closed.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class DbCleanupTask implements Runnable {

    public final EventStore dbHelper;

    public DbCleanupTask(EventStore dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(dbHelper)) {
            Cursor cursor = null;
            try {
                // 七天前那一天的零点
                SQLiteDatabase database = EventStore.getDbHelper(dbHelper).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going past the start of the year rolls back
                // into the previous one. For example, day 10 at 15:30 becomes day 3 at 00:00, and
                // day 3 becomes day -4, which lands late in the prior December. Milliseconds are
                // not reset, so the cutoff keeps the current millisecond value.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                long dayStartTime = calendar.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 209);
                String[] selectionArgs = new String[]{Long.toString(dayStartTime)};

                cursor = database.query(HexDecryptUtils.decrypt(new byte[]{}, 10), new String[]{}, selection, selectionArgs, null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 181));
                // The delete runs only when the query found rows. It reuses the same selection and
                // arguments as that query.
                if (cursor.getCount() != 0) {
                    int affect = database.delete(Base64DecryptUtils.decrypt(new byte[]{}, 204), selection, selectionArgs);
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 146) + affect);
                }

                // The count is fetched only when logging is enabled, which avoids an extra
                // database read otherwise.
                if (Logger.enabled) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 221) + dbHelper.getEventCount());
                }
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 184) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
