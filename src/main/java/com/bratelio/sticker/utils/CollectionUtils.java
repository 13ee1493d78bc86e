/*
 * Static helpers that treat a null collection, map or array as empty with size 0, so callers need
 * no null checks of their own before asking about emptiness, size or membership.
 */
package com.bratelio.sticker.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Null-safe checks on collections, maps and arrays. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int count(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int count(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * Another name for count, with the same null handling.
     */
    public static int size(Collection<?> collection) {
        return count(collection);
    }

    public static boolean contains(Collection<?> collection, Object item) {
        return collection != null && collection.contains(item);
    }

    /** Drops the null elements. */
    public static void removeEmpty(Collection<?> collection) {
        if (collection == null) {
            return;
        }
        // Removes through the iterator, which avoids a ConcurrentModificationException while
        // walking; a collection whose iterator does not support remove will throw.
        for (Iterator<?> it = collection.iterator(); it.hasNext(); ) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    /** Adds each string of {@code from}, trimmed, to {@code to}; null and blank ones are left out. */
    public static void trimCollections(Collection<String> from, Collection<String> to) {
        if (from == null || to == null) {
            return;
        }
        for (String s : from) {
            // Example: " a ", " ", null and "b" add "a" and "b"; duplicates are added as often as
            // they appear unless to is a set.
            if (s != null && !s.trim().isEmpty()) {
                to.add(s.trim());
            }
        }
    }
}
