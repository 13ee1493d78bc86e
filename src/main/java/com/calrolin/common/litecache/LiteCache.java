package com.calrolin.common.litecache;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.impl.sqlitesource.SqliteSource;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small key-value store kept across app starts. Every value is stored as text (numbers and
 * booleans in decimal / "true"/"false", arrays as a JSON array of strings) in a {@link Source}; the
 * shared instance uses the SQLite source in the "default" region of the ObjectStore context.
 * setex/setexs give a value a lifetime after which it reads as absent; set keeps it forever.
 * Read-modify-write operations (incr, arrays) are synchronized on the instance.
 */
public class LiteCache {

    private static final String TAG = "LiteCache";
    private static final String DEFAULT_REGION = "default";

    private static volatile LiteCache sInstance;

    private final Source mSource;

    private LiteCache(Configure configure) {
        mSource = configure.getSource();
        mSource.init(new SourceConfig(configure.getRegion()));
    }

    public static LiteCache getInstance() {
        if (sInstance == null) {
            synchronized (LiteCache.class) {
                if (sInstance == null) {
                    sInstance = new LiteCache(new Configure.Builder()
                            .withRegion(DEFAULT_REGION)
                            .withSource(new SqliteSource(ObjectStore.getContext()))
                            .build());
                }
            }
        }
        return sInstance;
    }

    // ------------------------------------------------------------------ plain values

    /** The value under key, or null when absent or expired. */
    public String get(String key) {
        return mSource.get(key, null);
    }

    public String get(String key, String defaultValue) {
        return mSource.get(key, defaultValue);
    }

    public boolean has(String key) {
        return mSource.has(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /** The stored number, or defaultValue when absent, expired or not an int. */
    public int getInt(String key, int defaultValue) {
        String value = get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        String value = get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Stores value (as its text) without expiry. */
    public boolean set(String key, Object value) {
        return setex(key, 0, value);
    }

    /** Stores value for maxAgeMs milliseconds from now; 0 or less keeps it forever. */
    public boolean setex(String key, long maxAgeMs, Object value) {
        try {
            return mSource.setex(key, maxAgeMs, String.valueOf(value));
        } catch (Exception e) {
            Logger.e(TAG, "setex: " + key, e);
            return false;
        }
    }

    /** Like setex with the lifetime in seconds. */
    public boolean setexs(String key, long maxAgeSeconds, Object value) {
        return setex(key, maxAgeSeconds * 1000L, value);
    }

    public void del(String key) {
        mSource.del(key);
    }

    /** Adds 1 to the number under key (absent counts as 0), stores it without expiry and returns it. */
    public int incr(String key) {
        return incrEx(key, 0);
    }

    /** Adds 1 to the number under key and stores it with a lifetime of maxAgeMs (0 = forever). */
    public synchronized int incrEx(String key, long maxAgeMs) {
        int value = getInt(key, 0) + 1;
        setex(key, maxAgeMs, value);
        return value;
    }

    /** Subtracts 1 from the number under key (absent counts as 0), stores it and returns it. */
    public synchronized int decr(String key) {
        int value = getInt(key, 0) - 1;
        setex(key, 0, value);
        return value;
    }

    // ------------------------------------------------------------------ string arrays

    /** The array under key, oldest first; empty when absent. */
    public synchronized String[] getArray(String key) {
        List<String> list = readList(key);
        return list.toArray(new String[0]);
    }

    /** Replaces the array under key with the values' texts. */
    public synchronized boolean setArray(String key, Object[] values) {
        List<String> list = new ArrayList<>();
        flatten(values, list);
        return writeList(key, list);
    }

    /**
     * Appends the values' texts at the end of the array under key. Arrays and collections among
     * the values are appended element by element. Values already present are appended again.
     */
    public synchronized boolean appendArray(String key, Object... values) {
        List<String> list = readList(key);
        flatten(values, list);
        return writeList(key, list);
    }

    /** Removes every occurrence of the values' texts from the array under key. */
    public synchronized boolean subArray(String key, Object... values) {
        List<String> list = readList(key);
        List<String> remove = new ArrayList<>();
        flatten(values, remove);
        if (!list.removeAll(remove)) {
            return false;
        }
        return writeList(key, list);
    }

    /** Whether the array under key holds value's text. */
    public synchronized boolean contains(String key, Object value) {
        return readList(key).contains(String.valueOf(value));
    }

    private List<String> readList(String key) {
        List<String> list = new ArrayList<>();
        String json = get(key);
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            Logger.e(TAG, "readList: " + key, e);
        }
        return list;
    }

    private boolean writeList(String key, List<String> list) {
        return set(key, new JSONArray(list).toString());
    }

    private static void flatten(Object values, List<String> out) {
        if (values == null) {
            return;
        }
        if (values instanceof Collection) {
            for (Object o : (Collection<?>) values) {
                flatten(o, out);
            }
        } else if (values.getClass().isArray()) {
            int n = Array.getLength(values);
            for (int i = 0; i < n; i++) {
                flatten(Array.get(values, i), out);
            }
        } else {
            out.add(String.valueOf(values));
        }
    }
}
