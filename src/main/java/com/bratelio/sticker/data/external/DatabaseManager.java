/*
 * Shares one SQLiteDatabase among callers by reference counting: each getReadableDatabase or
 * getWritableDatabase call raises a counter, each closeDatabase lowers it, and the handle is
 * closed only when the count returns to zero, so every get must be paired with one close. For
 * example, two gets and one close leave the count at 1 and the database open.
 */
package com.bratelio.sticker.data.external;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private static SQLiteOpenHelper mDatabaseHelper;
    private static volatile DatabaseManager instance;
    private final AtomicInteger mOpenCounter = new AtomicInteger();
    private volatile SQLiteDatabase mDatabase;

    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper helper) {
        if (instance == null)
            initializeInstance(helper);
        return instance;
    }

    /**
     * Only the first helper is kept; a helper passed here or to getInstance after the instance
     * exists is ignored.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = helper;
        }
    }

    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null)
            mDatabase = mDatabaseHelper.getReadableDatabase();
        return mDatabase;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // A new handle is opened only for the first user or when none exists; otherwise the shared
        // handle is returned as is, even if it was opened through getReadableDatabase, and
        // write-ahead logging is enabled only on this path.
        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
            mDatabase.enableWriteAheadLogging();
        }
        return mDatabase;
    }
}
