/*
 * Keeps one row per space code, holding the space's JSON text, in the space_info table of
 * cdp_ad.db; getSpaceInfoByCode reads a row and insertOrUpdateSpaceInfo writes one. Both go
 * through db(), which opens the database lazily against the framework's current application
 * context and reopens it when that context object changes.
 */
package com.mpaas.cdp.biz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.util.AdLog;

/**
 * Stores the spaces by space code in an SQLite database of the application.
 */
public final class AdDBCacheSingleton {
    private static final String TABLE = "space_info";
    private static final AdDBCacheSingleton INSTANCE = new AdDBCacheSingleton();

    private Context context;
    private SQLiteOpenHelper helper;

    private AdDBCacheSingleton() {
    }

    public static AdDBCacheSingleton getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls build one helper rather than several.
     */
    private synchronized SQLiteDatabase db() {
        Context app = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getApplicationContext();
        // A different context object means the helper is bound to another context, so the old
        // helper is closed before a new one replaces it.
        if (helper == null || context != app) {
            if (helper != null) {
                helper.close();
            }
            context = app;
            // Version 1 with an empty onUpgrade, so the schema is only ever created, never
            // migrated.
            helper = new SQLiteOpenHelper(app, "cdp_ad.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // The primary key on space_code is what makes the CONFLICT_REPLACE insert
                    // overwrite an existing code's row instead of adding a second one.
                    db.execSQL("CREATE TABLE " + TABLE
                            + " (space_code TEXT PRIMARY KEY, content TEXT NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The stored space of the code, or null. */
    public SpaceInfoTable getSpaceInfoByCode(String spaceCode) {
        Cursor c = db().query(TABLE, new String[]{"content"}, "space_code = ?",
                new String[]{spaceCode}, null, null, null);
        try {
            // No row for the code gives null; the finally block still closes the cursor.
            if (!c.moveToFirst()) {
                return null;
            }
            SpaceInfoTable table = new SpaceInfoTable();
            table.spaceCode = spaceCode;
            table.content = c.getString(0);
            return table;
        } finally {
            c.close();
        }
    }

    /**
     * Stores the space under its code, replacing what was there. fromServer tells a fresh copy
     * from the server from a save after a behaviour.
     */
    public void insertOrUpdateSpaceInfo(SpaceInfoTable table, boolean fromServer) {
        ContentValues values = new ContentValues();
        values.put("space_code", table.spaceCode);
        values.put("content", table.content);
        // Replace drops the clashing row and inserts the new one, so saving code A twice leaves
        // one row with the latest content.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        AdLog.d("saved space " + table.spaceCode + (fromServer ? " from server" : " after behavior"));
    }
}
