package com.calrolin.common.collections;

import java.util.HashSet;

/**
 * A HashSet that takes no null element: adding null is ignored and returns false.
 */
public class NotNullHashSet<E> extends HashSet<E> {

    @Override
    public boolean add(E e) {
        if (e == null) {
            return false;
        }
        return super.add(e);
    }
}
