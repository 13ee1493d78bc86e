package com.calrolin.common.lang;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Free-form, in-memory extras attached to an object (list items, ads, packs), like Intent extras
 * but holding any object. Typed getters return the default when the key is absent or holds a value
 * of another type. A null value removes the key.
 */
public class ObjectExtras {

    private final ConcurrentHashMap<String, Object> mExtras = new ConcurrentHashMap<>();

    public void putExtra(String key, Object value) {
        if (value == null) {
            mExtras.remove(key);
        } else {
            mExtras.put(key, value);
        }
    }

    public void removeExtra(String key) {
        mExtras.remove(key);
    }

    public Object getExtra(String key) {
        return mExtras.get(key);
    }

    /** The value under key when it is present and of the default's type, else the default. */
    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key, T defaultValue) {
        Object value = mExtras.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue != null && !defaultValue.getClass().isInstance(value)) {
            return defaultValue;
        }
        return (T) value;
    }

    public boolean hasExtra(String key) {
        return mExtras.containsKey(key);
    }

    public Object getObjectExtra(String key) {
        return mExtras.get(key);
    }

    public String getStringExtra(String key) {
        Object value = mExtras.get(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        Object value = mExtras.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getIntExtra(String key, int defaultValue) {
        Object value = mExtras.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLongExtra(String key, long defaultValue) {
        Object value = mExtras.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }
}
