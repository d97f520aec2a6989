/*
 * Opens a version 1 SQLite database, runs a single SQL statement in onCreate to build its table,
 * and does nothing in onUpgrade.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 0x1; // 数据库版本号

    public static final String TABLE_NAME = null;

    public static final String COLUMN_ID = null;
    public static final String COLUMN_KEY = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_STATUS = null;
    public static final String COLUMN_EXTRA = null;

    private static final String CREATE_TABLE_SQL = null;

    public DatabaseHelper(Context context) {
        // Passing a null cursor factory makes queries use the platform's default cursors.
        super(context, HexDecryptUtils.decrypt(new byte[]{}, 188), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建数据表
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 4));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 67));
    }

    /**
     * Because this is empty, raising DATABASE_VERSION alone leaves an existing table's schema as
     * it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
