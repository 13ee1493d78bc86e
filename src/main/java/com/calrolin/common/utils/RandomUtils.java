package com.calrolin.common.utils;

import java.util.Random;

/**
 * Random numbers in [min, max): max itself is never returned, so randomRange(0, array.length) is
 * a valid index. When max is not above min, min is returned. The result has the bounds' type:
 * two Longs give a Long, otherwise an Integer (so Kotlin can use it as Int or as Long).
 */
public final class RandomUtils {

    private static final Random sRandom = new Random();

    private RandomUtils() {}

    @SuppressWarnings("unchecked")
    public static <T extends Number> T randomRange(T min, T max) {
        if (min instanceof Long || max instanceof Long) {
            long lo = min.longValue();
            long hi = max.longValue();
            long value = hi <= lo ? lo : lo + (long) (sRandom.nextDouble() * (hi - lo));
            return (T) Long.valueOf(value);
        }
        int lo = min.intValue();
        int hi = max.intValue();
        int value = hi <= lo ? lo : lo + sRandom.nextInt(hi - lo);
        return (T) Integer.valueOf(value);
    }
}
