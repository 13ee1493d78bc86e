package com.bratelio.sticker.utils;

import java.lang.reflect.Array;
import java.util.Collection;

public class ArrayUtils {

    /**
     * The collection's items as an array of the given type, in iteration order; null gives an
     * empty array.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Collection<? extends T> collection, Class<T> type) {
        int size = collection == null ? 0 : collection.size();
        T[] array = (T[]) Array.newInstance(type, size);
        return size == 0 ? array : collection.toArray(array);
    }
}
