package com.bratelio.sticker.http;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * A map backed by a {@link HashMap} that keeps only a weak reference to the
 * values that it stores. This allows entries to be garbage collected when the
 * only remaining reference to the values are from the weak references that
 * we are storing.
 */
public class WeakReferenceHashMap<K, V> {

    private final HashMap<K, KeyedWeakReference<K,V>> mWeakMap;

    private ReferenceQueue<V> mQueue;

    public WeakReferenceHashMap() {
        mWeakMap = new HashMap<K, KeyedWeakReference<K, V>>();
        mQueue = new ReferenceQueue<V>();
    }

    /** Helper method to clean up the weak map. */
    @SuppressWarnings("unchecked")
    private void cleanUpWeakMap() {
        // Drains references whose values were collected; each carries its key because the queue
        // returns only the reference.
        KeyedWeakReference<?,?> weakReference = (KeyedWeakReference<?,?>) mQueue.poll();
        while (weakReference != null) {
            if (mWeakMap.get(weakReference.key) == weakReference) {
                mWeakMap.remove(weakReference.key);
            }
            weakReference = (KeyedWeakReference<?,?>) mQueue.poll();
        }
    }

    public synchronized void clear() {
        mWeakMap.clear();
        // A fresh queue means references from cleared entries are never polled, so they cannot
        // remove entries added later.
        mQueue = new ReferenceQueue<V>();
    }

    /**
     * A null result means either no entry or a value already collected.
     */
    public synchronized V get(K key) {
        cleanUpWeakMap();
        KeyedWeakReference <K, V>weakReference = mWeakMap.get(key);
        if(weakReference == null)
            return null;
        return weakReference.get();
    }

    /**
     * Skips cleanup, so keys whose values were collected may still be listed.
     */
    public synchronized ArrayList<K> keys() {
        Set<K> keySet = mWeakMap.keySet();
        return new ArrayList<K>(keySet);
    }

    public synchronized V put(K key, V value) {
        cleanUpWeakMap();
        KeyedWeakReference<K, V> oldValue = mWeakMap.put(key, new KeyedWeakReference<K, V>(key, value, mQueue));
        return oldValue != null ? oldValue.get() : null;
    }

    private static class KeyedWeakReference<K,V> extends WeakReference<V> {
        K key;

        public KeyedWeakReference(K key, V v, ReferenceQueue<V> q) {
            super(v, q);
            this.key = key;
        }
    }
}
