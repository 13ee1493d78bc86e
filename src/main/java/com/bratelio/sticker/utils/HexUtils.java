package com.bratelio.sticker.utils;

import java.util.Locale;

public class HexUtils {

    /**
     * The low byte of value as two upper-case hex digits, e.g. 10 gives "0A" and 255 gives "FF";
     * values outside 0..255 are clamped first.
     */
    public static String intTohex(int value) {
        int clamped = Math.max(0, Math.min(255, value));
        return String.format(Locale.US, "%02X", clamped);
    }
}
