/*
 * Keeps sticker and pack records in a local SQLite database with two tables: one row per sticker,
 * unique by name, and one row per pack, unique by id. Writers use INSERT OR REPLACE, so saving a
 * record whose key already exists overwrites the stored row. Readers rebuild pack objects from the
 * pack table alone, parsing each pack's stickers column as a JSON array of sticker objects. Every
 * method gets its database from DatabaseManager and hands it back through closeDatabase in a
 * finally block. Failures are logged and turned into false, the rows gathered so far, or zero
 * instead of being thrown.
 */
package com.bratelio.sticker.data.external;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalSticker;
import com.bratelio.sticker.utils.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WAStickerDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "WAStickerDBHelper";
    private static final String DB_NAME = "wasticker.db";
    private static final int DB_VERSION = 1;

    /**
     * Sticker table column names. They are package-private, so other classes in this package can
     * refer to the same names.
     */
    static final String TABLE_STICKER_NAME = "WASticker";
    static final String TABLE_STICKER_COL_PATH = "path";
    static final String TABLE_STICKER_COL_NAME = "name";
    static final String TABLE_STICKER_COL_PACK_NAME = "pack_name";
    static final String TABLE_STICKER_COL_PACK_PUBLISHER = "pack_publisher";
    static final String TABLE_STICKER_COL_PACK_ID = "pack_id";
    static final String TABLE_STICKER_COL_GP_LINK = "gp_link";
    static final String TABLE_STICKER_COL_IOS_LINK = "ios_link";
    static final String TABLE_STICKER_COL_FILE_SIZE = "file_size";
    static final String TABLE_STICKER_COL_TIMESTAMP = "timestamp";

    /**
     * Pack table column names. The readers fetch SELECT * and read columns by position, and
     * positions follow the CREATE TABLE order in onCreate: id 0, name 1, src_id 2, sticker_ids 3,
     * publisher 4, count 5, gp_link 6, ios_link 7, size 8, timestamp 9, stickers 10. They do not
     * follow the order of these constants or of the INSERT.
     */
    static final String TABLE_PACK_NAME = "WAPACK";
    static final String TABLE_PACK_COL_ID = "id";
    static final String TABLE_PACK_COL_SRC_ID = "src_id";
    static final String TABLE_PACK_COL_NAME = "name";
    static final String TABLE_PACK_COL_STICKER_IDS = "sticker_ids";
    static final String TABLE_PACK_COL_PUBLISHER = "publisher";
    static final String TABLE_PACK_COL_COUNT = "count";
    static final String TABLE_PACK_COL_GP_LINK = "gp_link";
    static final String TABLE_PACK_COL_IOS_LINK = "ios_link";
    /**
     * Stored under the column name size, unlike file_size in the sticker table.
     */
    static final String TABLE_PACK_COL_FILE_SIZE = "size";
    static final String TABLE_PACK_COL_TIMESTAMP = "timestamp";
    static final String TABLE_PACK_COL_STICKERS = "stickers";

    WAStickerDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Name is the only unique column here, so an INSERT OR REPLACE replaces whichever row has
        // the same sticker name.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STICKER_NAME + " (" +
                TABLE_STICKER_COL_NAME + " TEXT NOT NULL UNIQUE," +
                TABLE_STICKER_COL_PACK_ID + " TEXT," +
                TABLE_STICKER_COL_PACK_NAME + " TEXT," +
                TABLE_STICKER_COL_PACK_PUBLISHER + " TEXT," +
                TABLE_STICKER_COL_GP_LINK + " TEXT," +
                TABLE_STICKER_COL_IOS_LINK + " TEXT," +
                TABLE_STICKER_COL_PATH + " TEXT," +
                TABLE_STICKER_COL_FILE_SIZE + " INTEGER NOT NULL DEFAULT 0," +
                TABLE_STICKER_COL_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0" + ")");
        // Reordering these columns would shift the positional cursor reads in loadPacks and
        // loadRandomPacks.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PACK_NAME + " (" +
                TABLE_PACK_COL_ID + " TEXT NOT NULL UNIQUE," +
                TABLE_PACK_COL_NAME + " TEXT," +
                TABLE_PACK_COL_SRC_ID + " TEXT," +
                TABLE_PACK_COL_STICKER_IDS + " TEXT," +
                TABLE_PACK_COL_PUBLISHER + " TEXT," +
                TABLE_PACK_COL_COUNT + " INTEGER NOT NULL DEFAULT 0," +
                TABLE_PACK_COL_GP_LINK + " TEXT," +
                TABLE_PACK_COL_IOS_LINK + " TEXT," +
                TABLE_PACK_COL_FILE_SIZE + " INTEGER NOT NULL DEFAULT 0," +
                TABLE_PACK_COL_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0," +
                TABLE_PACK_COL_STICKERS + " TEXT" +
                ")");
        Logger.d(TAG, "onCreate: ****");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d(TAG, "onUpgrade: ****");
        // Both creates use IF NOT EXISTS, so an upgrade adds only missing tables and leaves
        // existing tables with their old columns and rows.
        onCreate(db);
    }

    /**
     * Writes one sticker row. A stored sticker with the same name is replaced in full, so fields
     * that are null on the argument become null in the row. Returns false if opening the database
     * or running the statement throws.
     */
    boolean upsert(WAInternalSticker pack) {
        SQLiteDatabase db = null;
        try {
            db = obtainWriteableDatabase();
            final String sql = "INSERT OR REPLACE INTO " + TABLE_STICKER_NAME +
                    "(" + TABLE_STICKER_COL_NAME + ", " + TABLE_STICKER_COL_PACK_ID + ", "
                    + TABLE_STICKER_COL_PACK_NAME + ", " + TABLE_STICKER_COL_PACK_PUBLISHER + ", "
                    + TABLE_STICKER_COL_GP_LINK + ", " + TABLE_STICKER_COL_IOS_LINK + ", "
                    + TABLE_STICKER_COL_PATH + ", " + TABLE_STICKER_COL_FILE_SIZE + ", "
                    + TABLE_STICKER_COL_TIMESTAMP + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";
            db.execSQL(sql, new Object[]{pack.getName(), pack.getStickerPackId(), pack.getStickerPackName(),
                    pack.getStickerPackPublisher(), pack.getAndoidAppStoreLink(), pack.getIosAppStoreLink(),
                    pack.getFilePath(), pack.getFileSize(), pack.getTimestamp()});
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e);
            return false;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Writes one row per pack and returns true once all are stored. Packs with an id already in
     * the table overwrite the old row.
     */
    boolean upsertPacks(List<WAInternalPack> packs) {
        SQLiteDatabase db = null;
        try {
            db = obtainWriteableDatabase();
            final String sql = "INSERT OR REPLACE INTO " + TABLE_PACK_NAME +
                    "(" + TABLE_PACK_COL_ID + ", " + TABLE_PACK_COL_SRC_ID + ", "
                    + TABLE_PACK_COL_NAME + ", " + TABLE_PACK_COL_STICKER_IDS + ", "
                    + TABLE_PACK_COL_PUBLISHER + ", " + TABLE_PACK_COL_COUNT + ", "
                    + TABLE_PACK_COL_GP_LINK + ", " + TABLE_PACK_COL_IOS_LINK + ", "
                    + TABLE_PACK_COL_FILE_SIZE + ", " + TABLE_PACK_COL_TIMESTAMP + ", "
                    + TABLE_PACK_COL_STICKERS + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Each execSQL runs on its own, so if one pack throws, the packs before it stay
            // written and the method returns false.
            for (WAInternalPack pack : packs) {
                // Builds sticker_ids from the last path segment of each sticker file; for example,
                // paths /x/a.webp and /x/b.webp give ["a.webp","b.webp"]. A null file path throws
                // here and ends the whole call.
                JSONArray stickerIds = new JSONArray();
                for (WAInternalSticker sticker : pack.getStickers()) {
                    File file = new File(sticker.getFilePath());
                    stickerIds.put(file.getName());
                }
                // The count column gets the number of stickers in the pack; the readers filter on
                // it to decide whether a pack is returned or counted.
                db.execSQL(sql, new Object[]{pack.getPackId(), pack.getPackSrcId(), pack.getPackName(),
                        stickerIds.toString(), pack.getPackPublisher(), CollectionUtils.count(pack.getStickers()),
                        pack.getAndoidAppStoreLink(), pack.getIosAppStoreLink(), pack.getPackSize(), pack.getTimestamp(),
                        pack.getStickerArr()});

            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e);
            return false;
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Same insert as upsert, but for a list. It returns nothing, so a caller cannot tell whether a
     * failure stopped it partway; stickers before the failing one remain stored.
     */
    void upsertStickers(List<WAInternalSticker> stickers) {
        SQLiteDatabase db = null;
        try {
            db = obtainWriteableDatabase();
            final String sql = "INSERT OR REPLACE INTO " + TABLE_STICKER_NAME +
                    "(" + TABLE_STICKER_COL_NAME + ", " + TABLE_STICKER_COL_PACK_ID + ", "
                    + TABLE_STICKER_COL_PACK_NAME + ", " + TABLE_STICKER_COL_PACK_PUBLISHER + ", "
                    + TABLE_STICKER_COL_GP_LINK + ", " + TABLE_STICKER_COL_IOS_LINK + ", "
                    + TABLE_STICKER_COL_PATH + ", " + TABLE_STICKER_COL_FILE_SIZE + ", "
                    + TABLE_STICKER_COL_TIMESTAMP + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)";
            for (WAInternalSticker pack : stickers) {
                db.execSQL(sql, new Object[]{pack.getName(), pack.getStickerPackId(), pack.getStickerPackName(),
                        pack.getStickerPackPublisher(), pack.getAndoidAppStoreLink(), pack.getIosAppStoreLink(),
                        pack.getFilePath(), pack.getFileSize(), pack.getTimestamp()});
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Returns packs that have at least three stickers and a timestamp strictly below
     * lastTimestamp, newest first. It fetches up to count + 1 rows, so count 20 gives LIMIT 21. A
     * caller can pass the timestamp of the last pack it received to get the next older batch.
     */
    public List<WAInternalPack> loadPacks(long lastTimestamp, int count) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<WAInternalPack> results = new ArrayList<>();
        try {
            db = obtainReadableDatabase();
            String sql = "SELECT * FROM WAPACK WHERE count>=? AND timestamp<? ORDER BY timestamp DESC LIMIT ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(3), String.valueOf(lastTimestamp), String.valueOf(count + 1)});
            // moveToFirst is false when no row matches, which leaves the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    WAInternalPack pack = new WAInternalPack();
                    pack.setPackId(cursor.getString(0));
                    pack.setPackSrcId(cursor.getString(2));
                    pack.setPackName(cursor.getString(1));
                    pack.setPackPublisher(cursor.getString(4));
                    pack.setAndoidAppStoreLink(cursor.getString(6));
                    pack.setIosAppStoreLink(cursor.getString(7));
                    pack.setPackSize(cursor.getLong(8));
                    pack.setTimestamp(cursor.getLong(9));
                    // Stickers are rebuilt only from the JSON in column 10; the sticker_ids and
                    // count columns are not read back.
                    String stickerArrString = cursor.getString(10);
                    try {
                        JSONArray stickers = new JSONArray(stickerArrString);
                        List<WAInternalSticker> stickerList = new ArrayList<>();
                        for (int i = 0; i < stickers.length(); i++) {
                            stickerList.add(WAInternalSticker.fromJSONStr(stickers.getJSONObject(i).toString()));
                        }
                        // A pack whose stickers array is empty is left out, so the list can be
                        // shorter than the number of rows read.
                        if (!CollectionUtils.isEmpty(stickerList)) {
                            pack.setStickers(stickerList);
                            results.add(pack);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "loadPacks: ", e);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any other failure returns the packs collected before it.
            Logger.e(TAG, "loadPacks: ", e);
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return results;
    }

    /**
     * Returns packs with at least minCount stickers in random order, excluding the pack whose id
     * equals except. Rows are turned into packs the same way as in loadPacks, including skipping
     * packs with empty or unreadable sticker JSON.
     */
    public List<WAInternalPack> loadRandomPacks(int minCount, String except, int count) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<WAInternalPack> results = new ArrayList<>();
        try {
            db = obtainReadableDatabase();
            String sql = "SELECT * FROM WAPACK WHERE count>=? AND id != ? ORDER BY RANDOM()";
            if (count == -1) // 获取多少个就是多少个
                cursor = db.rawQuery(sql, new String[]{String.valueOf(minCount), except});
            else
                cursor = db.rawQuery(sql + " LIMIT ?", new String[]{String.valueOf(minCount), except, String.valueOf(count + 1)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    WAInternalPack pack = new WAInternalPack();
                    pack.setPackId(cursor.getString(0));
                    pack.setPackSrcId(cursor.getString(2));
                    pack.setPackName(cursor.getString(1));
                    pack.setPackPublisher(cursor.getString(4));
                    pack.setAndoidAppStoreLink(cursor.getString(6));
                    pack.setIosAppStoreLink(cursor.getString(7));
                    pack.setPackSize(cursor.getLong(8));
                    pack.setTimestamp(cursor.getLong(9));
                    String stickerArrString = cursor.getString(10);
                    try {
                        JSONArray stickers = new JSONArray(stickerArrString);
                        List<WAInternalSticker> stickerList = new ArrayList<>();
                        for (int i = 0; i < stickers.length(); i++) {
                            stickerList.add(WAInternalSticker.fromJSONStr(stickers.getJSONObject(i).toString()));
                        }
                        if (!CollectionUtils.isEmpty(stickerList)) {
                            pack.setStickers(stickerList);
                            results.add(pack);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "loadPacks: ", e);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(TAG, "loadPacks: ", e);
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return results;
    }

    /**
     * Counts packs whose count column is strictly above three; a pack with exactly three stickers
     * is not included. Returns 0 when the query fails.
     */
    public long getPackCount() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        long count = 0;
        try {
            db = obtainReadableDatabase();
            String sql = "SELECT id FROM WAPACK WHERE count>?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(3)});
            // getCount gives the number of matching rows; an empty result skips this, and count
            // stays 0.
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            Logger.e(TAG, "loadPacks: ", e);
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return count;
    }

    /**
     * Closes the cursor if it is open and swallows any exception so the finally blocks can still
     * close the database.
     */
    private void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Does nothing when db is null, which is the case when obtaining the database threw. A failed
     * open therefore does not lead to a close call on the manager.
     */
    void closeDatabase(SQLiteDatabase db) {
        if (db == null) return;
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Every reader gets its database here and must release it through closeDatabase.
     */
    SQLiteDatabase obtainReadableDatabase() {
        return DatabaseManager.getInstance(this).getReadableDatabase();
    }

    /**
     * Every writer gets its database here and must release it through closeDatabase.
     */
    SQLiteDatabase obtainWriteableDatabase() {
        return DatabaseManager.getInstance(this).getWritableDatabase();
    }
}
