package com.calrolin.common.collections;

import java.util.HashMap;

/**
 * A HashMap that takes no null key or value: such a put is ignored and returns null.
 */
public class NotNullHashMap<K, V> extends HashMap<K, V> {

    @Override
    public V put(K key, V value) {
        if (key == null || value == null) {
            return null;
        }
        return super.put(key, value);
    }
}
