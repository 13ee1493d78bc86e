/*
 * Keeps entries in a HashMap keyed by string and checks expiry against the current time on each
 * read, but reads never remove expired entries. A deadline equal to now is still valid, and 0 has
 * no special meaning here, so it is always expired.
 */
package com.calrolin.common.memerycache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class MemoryCache {
    private Map<String, CacheItem> items = new HashMap<>();

    Object get(String key, Object defaultValue) {
        CacheItem item = items.get(key);
        if (item == null) {
            return defaultValue;
        } else if (item.expireAt < System.currentTimeMillis()) {
            return defaultValue;
        } else {
            return item.value;
        }
    }

    boolean isValid(String key) {
        CacheItem item = items.get(key);
        if (item == null) {
            return false;
        } else if (item.expireAt < System.currentTimeMillis()) {
            return false;
        } else {
            return true;
        }
    }

    boolean isExpired(String key) {
        CacheItem item = items.get(key);
        if (item == null || (item.expireAt < System.currentTimeMillis())) {
            return true;
        }
        return false;
    }

    /**
     * expireAt is an absolute epoch-millisecond deadline, and putting an existing key replaces its
     * entry.
     */
    boolean put(String key, long expireAt, Object value) {
        CacheItem item = new CacheItem();
        item.expireAt = expireAt;
        item.key = key;
        item.value = value;
        items.put(key, item);
        return true;
    }

    void remove(String key) {
        items.remove(key);
    }

    Set<String> keys() {
        // Returns the map's live key view, so it includes expired keys and reflects later puts and
        // removes.
        return items.keySet();
    }
}
