package com.bratelio.sticker.utils;

/**
 * Null-safe string checks. Every method accepts null arguments: a null text never equals, starts
 * with, ends with or contains anything.
 */
public class TextUtilsEx {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * For values that are not text, such as a boxed Integer: only null is empty.
     */
    public static boolean isEmpty(Object value) {
        if (value instanceof CharSequence) {
            return isEmpty((CharSequence) value);
        }
        return value == null;
    }

    /**
     * Text is compared by content, so a String equals a SpannableString with the same
     * characters. Other values use equals. Two nulls are equal.
     */
    public static boolean equals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof CharSequence && b instanceof CharSequence) {
            return a.toString().contentEquals((CharSequence) b);
        }
        return a.equals(b);
    }

    /**
     * True when text equals any of the candidates.
     */
    public static boolean equalOne(String text, String... candidates) {
        if (text == null || candidates == null) {
            return false;
        }
        for (String candidate : candidates) {
            if (text.equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    public static boolean endsWith(String text, String suffix) {
        return text != null && suffix != null && text.endsWith(suffix);
    }

    /**
     * True when text contains any of the parts; null parts are skipped.
     */
    public static boolean contains(String text, String... parts) {
        if (text == null || parts == null) {
            return false;
        }
        for (String part : parts) {
            if (part != null && text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" for null, otherwise the text without leading and trailing whitespace.
     */
    public static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Returns null for null, otherwise value.toString().
     */
    public static String toString(Object value) {
        return value == null ? null : value.toString();
    }
}
