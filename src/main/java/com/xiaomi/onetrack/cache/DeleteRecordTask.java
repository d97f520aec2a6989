/*
 * Deletes the rows matching one record id from the manager's database, on whichever thread runs
 * the task. Any exception is printed and swallowed, so a failure does not propagate to the
 * executor.
 */
package com.xiaomi.onetrack.cache;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteRecordTask implements Runnable {
    public final String recordId;
    public final ConfigManager2 manager;

    public DeleteRecordTask(ConfigManager2 manager, String recordId) {
        this.manager = manager;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        // 从数据库中删除该记录
        try {
            SQLiteDatabase db = ConfigManager2.getDbHelper(manager).getWritableDatabase();
            String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 24);
            // The id is bound as a selection argument rather than spliced into the SQL text.
            String[] whereArgs = new String[]{recordId};
            // The count of deleted rows is ignored, so an id with no matching row is a silent
            // no-op.
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 11), whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
