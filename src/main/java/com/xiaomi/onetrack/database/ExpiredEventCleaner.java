/*
 * Runnable that deletes events older than the start of the day seven days ago from the SQLite
 * database behind an EventStore. It then passes ConfigUtil.setEnabled whether the store's
 * singleton is now empty. The whole run holds the monitor of the store's database helper, so other
 * code locking the same helper cannot interleave with the query and delete.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredEventCleaner implements Runnable {
    public final EventStore database;

    public ExpiredEventCleaner(EventStore database) {
        this.database = database;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(database).getWritableDatabase();
                // 7天前当日零点
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so subtracting past the start of the year rolls
                // back: day 3 minus 7 lands in late December of the previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                // Milliseconds are not reset. A run at 15:20:05.250 on day 100 gives an expiry of
                // 00:00:00.250 on day 93.
                calendar.set(Calendar.SECOND, 0);
                long expiryTime = calendar.getTimeInMillis();

                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 246);
                // The single selection argument is the cutoff as a decimal millisecond string.
                String[] selectionArgs = {Long.toString(expiryTime)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 18), new String[]{}, selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 71));
                // The query only counts matching rows; delete runs only when at least one row
                // matches, and the same selection and cutoff are reused.
                if (cursor.getCount() != 0) {
                    int count = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 178), selection, selectionArgs);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 7) + count);
                }
                // The count comes from EventStore.getInstance(), not from the database field
                // passed to the constructor.
                long eventCount = EventStore.getInstance().getCount();
                // True only when the count is exactly zero.
                ConfigUtil.setEnabled(eventCount == 0);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 161) + eventCount);
            } catch (Exception e) {
                // Failures are logged as a warning and not rethrown; the cursor is still closed
                // below.
                Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 244) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
