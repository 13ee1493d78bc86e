/*
 * Checks TextUtilsEx's string helpers on null, empty, whitespace, case and variable-argument
 * input, including its Integer and Object overloads.
 */
package com.bratelio.sticker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextUtilsExTest {

    @Test
    public void isEmpty() {
        assertTrue(TextUtilsEx.isEmpty((CharSequence) null));
        assertTrue(TextUtilsEx.isEmpty(""));
        // A single space counts as not empty, so isEmpty does no trimming.
        assertFalse(TextUtilsEx.isEmpty(" "));
        // WAHelper passes a boxed version code: only null is empty.
        assertTrue(TextUtilsEx.isEmpty((Integer) null));
        // For the Integer overload only null is empty, so zero is not.
        assertFalse(TextUtilsEx.isEmpty(Integer.valueOf(0)));
    }

    @Test
    public void equalsComparesTextByContent() {
        // Tab titles are CharSequences compared with String resources.
        assertTrue(TextUtilsEx.equals(new StringBuilder("Animated"), "Animated"));
        // Two nulls compare equal, but a null against any text does not.
        assertTrue(TextUtilsEx.equals(null, null));
        assertFalse(TextUtilsEx.equals("a", null));
        // The comparison is case-sensitive.
        assertFalse(TextUtilsEx.equals("Library", "library"));
        // A view tag holding the same path string.
        Object tag = "/sdcard/a.webp";
        // An Object that holds a String with the same text compares equal.
        assertTrue(TextUtilsEx.equals("/sdcard/a.webp", tag));
    }

    @Test
    public void containsMatchesAnyPart() {
        // True when any one of the given parts occurs in the text; here "/storage" matches.
        assertTrue(TextUtilsEx.contains("/storage/emulated/0/a.webp", "sdcard", "/storage"));
        assertFalse(TextUtilsEx.contains("stickers/a.webp", "sdcard", "/storage"));
        assertFalse(TextUtilsEx.contains(null, "a"));
        // Matches any substring, not only whole words.
        assertTrue(TextUtilsEx.contains("empty_sticker1.webp", "empty"));
    }

    @Test
    public void equalOneStartsWithEndsWithTrim() {
        // equalOne is true when the first argument equals any of the ones that follow it.
        assertTrue(TextUtilsEx.equalOne("author", "updateTime", "author", "area"));
        assertFalse(TextUtilsEx.equalOne("name", "updateTime", "author", "area"));
        assertFalse(TextUtilsEx.equalOne(null, "a"));
        assertTrue(TextUtilsEx.startsWith("box_separate_1", "box"));
        assertFalse(TextUtilsEx.startsWith(null, "box"));
        assertTrue(TextUtilsEx.endsWith("a.webp", ".webp"));
        // trim turns null into "", while toString keeps null as null.
        assertEquals("", TextUtilsEx.trim(null));
        assertEquals("Pack", TextUtilsEx.trim("  Pack "));
        assertNull(TextUtilsEx.toString(null));
    }
}
