package com.calrolin.common.lang;

import java.lang.reflect.Field;

/**
 * Reads fields that a class does not expose (for example a private child view of a framework
 * widget).
 */
public final class Reflector {

    private Reflector() {}

    /**
     * The value of the named field of target, searched in its class and then its superclasses;
     * the field may be private. Throws when no class in the chain declares it.
     */
    public static Object getFieldValue(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
