/*
 * Shares one SQLiteDatabase across callers through a process-wide singleton and an open counter.
 * Each get*Database call increments the counter and should be paired with one closeDatabase call,
 * which closes the connection only when the counter falls back to zero. The helper given on first
 * initialization is kept, and helpers passed later are ignored.
 */
package com.calrolin.common.litecache.impl.sqlitesource;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private AtomicInteger mOpenCounter = new AtomicInteger();

    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private volatile SQLiteDatabase mDatabase;

    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            initializeInstance(helper);
        }
        return instance;
    }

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
        // The database is reopened only for the first holder or when nothing has been opened yet;
        // otherwise the shared connection is returned in whatever mode it was opened.
        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
            mDatabase = mDatabaseHelper.getReadableDatabase();
        }
        return mDatabase;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {

        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
            mDatabase.enableWriteAheadLogging();
        }
        return mDatabase;
    }
}
