/*
 * Reads and writes cache rows in one SQLite file per region, each file holding a single table
 * keyed by the cache key. The table is created on first open; query loads one row into a
 * CacheItem, save inserts or overwrites the row for its key, and delete removes it. Expiry time
 * and weight are only stored and read back here, never checked.
 */
package com.calrolin.common.litecache.impl.sqlitesource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrolin.common.litecache.SourceConfig;

/**
 * One SQLite file per region ("litecache_<region>.db") with a single table of cache rows keyed by
 * the cache key.
 */
class CacheDbHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String TABLE = "cache";
    private static final String COL_KEY = "key";
    private static final String COL_VALUE = "value";
    private static final String COL_EXPIRE_AT = "expire_at";
    private static final String COL_WEIGHT = "weight";

    CacheDbHelper(Context context, SourceConfig config) {
        super(context, dbName(config), null, VERSION);
    }

    /**
     * A null config, null region or empty region falls back to "default", and any character other
     * than a letter, digit or underscore becomes "_": region "my-app.v2" gives
     * "litecache_my_app_v2.db".
     */
    private static String dbName(SourceConfig config) {
        String region = config == null ? null : config.getRegion();
        if (region == null || region.isEmpty()) {
            region = "default";
        }
        return "litecache_" + region.replaceAll("[^A-Za-z0-9_]", "_") + ".db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A row inserted without expire_at or weight gets 0 for each.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_KEY + " TEXT PRIMARY KEY, " + COL_VALUE + " TEXT, "
                + COL_EXPIRE_AT + " INTEGER NOT NULL DEFAULT 0, " + COL_WEIGHT + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /** The row under key, or null. */
    CacheItem query(String key) {
        // The key is the primary key, so at most one row matches; the try-with-resources closes
        // the cursor on every path.
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{COL_KEY, COL_VALUE, COL_EXPIRE_AT, COL_WEIGHT},
                COL_KEY + " = ?", new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CacheItem item = new CacheItem();
            item.key = cursor.getString(0);
            item.value = cursor.getString(1);
            item.expireAt = cursor.getLong(2);
            item.weight = cursor.getInt(3);
            return item;
        }
    }

    /** Inserts or replaces the row for item.key. */
    boolean save(CacheItem item) {
        ContentValues values = new ContentValues();
        values.put(COL_KEY, item.key);
        values.put(COL_VALUE, item.value);
        values.put(COL_EXPIRE_AT, item.expireAt);
        values.put(COL_WEIGHT, item.weight);
        // CONFLICT_REPLACE overwrites an existing row with the same key, and insertWithOnConflict
        // returns -1 on failure, so save returns false then.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    void delete(String key) {
        getWritableDatabase().delete(TABLE, COL_KEY + " = ?", new String[]{key});
    }
}
