package com.calrolin.common.litecache;

/**
 * Storage behind LiteCache: string values by key, each with an optional expiry. init runs once
 * before any other call.
 */
public interface Source {

    void init(SourceConfig config);

    /** The live value under key, or defaultValue when absent or expired. */
    String get(String key, String defaultValue);

    boolean has(String key);

    boolean isExpired(String key);

    /** Sets the absolute expiry time (epoch ms, 0 = never) of an existing key. */
    boolean setTimeout(String key, long timeout);

    /** Stores value under key; maxAge in ms from now, 0 or less = never expires. */
    boolean setex(String key, long maxAge, String value);

    void del(String key);

    String[] keys();
}
