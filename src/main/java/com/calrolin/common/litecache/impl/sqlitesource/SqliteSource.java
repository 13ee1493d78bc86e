/*
 * Implements the Source cache on a SQLite table reached through CacheDbHelper, which init must
 * create before any other call. Reads go through getItem, which logs query failures and treats
 * them as a miss. Expiry is checked lazily: get and has delete a row whose deadline has passed,
 * and a deadline of 0 means the row never expires.
 */
package com.calrolin.common.litecache.impl.sqlitesource;

import android.content.Context;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.Source;
import com.calrolin.common.litecache.SourceConfig;

public class SqliteSource implements Source {

    private static final String TAG = "LiteCache.SqliteSource";
    private final Context mContext;
    private CacheDbHelper mDBHelper;
    private SourceConfig mConfig;

    public SqliteSource(Context context) {
        this.mContext = context;
    }

    private CacheItem getItem(String key) {
        try {
            return mDBHelper.query(key);
        } catch (Exception e) {
            Logger.e(TAG, "getItem", e);
        }
        return null;
    }

    @Override
    public String get(String key, String defaultValue) {
        CacheItem item = getItem(key);
        if (item == null) {
            return defaultValue;
        } else if (item.expireAt <= System.currentTimeMillis() && item.expireAt != 0) {
            del(key);
            return defaultValue;
        } else {
            return item.value;
        }
    }

    @Override
    public boolean has(String key) {
        CacheItem item = getItem(key);
        if (item == null) {
            return false;
        } else if (item.expireAt <= System.currentTimeMillis() && item.expireAt != 0) {
            del(key);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void init(SourceConfig config) {
        mDBHelper = new CacheDbHelper(mContext, config);
        mConfig = config;
    }

    @Override
    public boolean isExpired(String key) {
        CacheItem item = getItem(key);
        // Unlike get and has, a missing key counts as expired, a deadline equal to now does not,
        // and nothing is deleted.
        if (item == null || (item.expireAt > 0 && item.expireAt < System.currentTimeMillis())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setTimeout(String key, long timeout) {
        CacheItem item = getItem(key);
        if (item == null) {
            return false;
        }
        // timeout becomes the absolute deadline as given; it is not added to the current time.
        item.expireAt = timeout;
        mDBHelper.save(item);
        return true;
    }

    @Override
    public boolean setex(String key, long maxAge, String value) {
        long time = 0;
        // A maxAge of zero or less stores 0, which means never expire; maxAge 60000 at time 1000
        // stores 61000.
        if (maxAge > 0) {
            time = System.currentTimeMillis() + maxAge;
        }
        if (maxAge > 0) {
            time = Math.abs(time);
        }
        CacheItem item = new CacheItem();
        item.key = key;
        item.value = value;
        item.expireAt = time;
        return mDBHelper.save(item);
    }

    @Override
    public void del(String key) {
        mDBHelper.delete(key);
    }

    @Override
    public String[] keys() {
        return new String[0];
    }
}
