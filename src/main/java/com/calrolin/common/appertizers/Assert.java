package com.calrolin.common.appertizers;

/**
 * Checks for conditions that must hold. A broken check throws an AssertionError carrying the
 * message, so the fault shows where it happens instead of later.
 */
public final class Assert {

    private Assert() {}

    public static void notNull(Object object) {
        if (object == null) {
            throw new AssertionError("object is null");
        }
    }

    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("condition is false");
        }
    }

    /**
     * Fails when the condition does not hold, e.g. fail(size > 0, "size must be positive").
     */
    public static void fail(boolean condition, String msg) {
        if (!condition) {
            throw new AssertionError(msg);
        }
    }

    /** Marks a path that must never run. */
    public static void fail(String msg) {
        throw new AssertionError(msg);
    }
}
