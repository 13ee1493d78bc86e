/*
 * Holds one in-memory entry with its key, any object value and absolute expiry in epoch
 * milliseconds.
 */
package com.calrolin.common.memerycache;

class CacheItem {
    String key;
    Object value;
    long expireAt;

    @Override
    public String toString() {
        return "CacheItem{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", expire=" + expireAt +
                '}';
    }
}
