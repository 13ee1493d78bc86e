package com.calrolin.common.lang;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of the application Context and of objects handed between screens by key
 * (an object too large or not parcelable for an Intent: the sender adds it, the receiver gets and
 * removes it). Entries live in memory only, until removed or the process dies.
 */
public final class ObjectStore {

    /**
     * The application context (what getContext returns); a field so Kotlin code can read it as
     * ObjectStore.context. Set through setContext.
     */
    public static volatile Context context;
    private static final Map<String, Object> sObjects = Collections.synchronizedMap(new HashMap<>());

    private ObjectStore() {}

    /** Set once by the Application; the application context is kept, never an activity. */
    public static void setContext(Context context) {
        Context app = context.getApplicationContext();
        ObjectStore.context = app != null ? app : context;
    }

    public static Context getContext() {
        return context;
    }

    /** Stores value under key, replacing an earlier value. */
    public static void add(String key, Object value) {
        sObjects.put(key, value);
    }

    /** The value under key, or null. */
    public static Object get(String key) {
        return sObjects.get(key);
    }

    /** Removes the value under key and returns it, or null. */
    public static Object remove(String key) {
        return sObjects.remove(key);
    }
}
