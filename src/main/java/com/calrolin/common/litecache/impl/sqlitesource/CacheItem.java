/*
 * Holds one cached row with its key, string value, weight and absolute expiry in epoch
 * milliseconds, where 0 means the row never expires.
 */
package com.calrolin.common.litecache.impl.sqlitesource;

class CacheItem {
    String key;
    String value;
    long expireAt;
    int weight;

    @Override
    public String toString() {
        return "CacheItem{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", expire=" + expireAt +
                ", weight=" + weight +
                '}';
    }
}
