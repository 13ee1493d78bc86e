/*
 * Background style for StyleEditText, built on StyleBaseColor, with three shared presets and Gson
 * round-tripping through the inherited sGson. StyleEditText shows a background only for getType()
 * values 1 and 2.
 */
package com.bratelio.sticker.moudle.maker.photo;

import androidx.annotation.NonNull;

import java.util.List;

public class StyleTextBg extends StyleBaseColor {
    public static StyleTextBg NORMAL = new StyleTextBg();
    public static StyleTextBg BLACK = new StyleTextBg(StyleBaseColor.COLOR_BLACK);
    public static StyleTextBg WHITE = new StyleTextBg(StyleBaseColor.COLOR_WHITE);

    public StyleTextBg() {
    }

    public StyleTextBg(String colorStr) {
        super(colorStr);
    }

    public StyleTextBg(String... colorStr) {
        super(colorStr);
    }

    public StyleTextBg(List<String> colors) {
        super(colors);
    }

    public StyleTextBg(int... color) {
        super(color);
    }

    /**
     * Falls back to the shared NORMAL preset when parsing throws or Gson yields null, so callers
     * never get null. Changes made to a returned NORMAL therefore affect the shared preset.
     */
    public static StyleTextBg deserializeStyleColor(@NonNull String strValue) {
        StyleTextBg styleBaseColor = null;
        try {
            styleBaseColor = sGson.fromJson(strValue, StyleTextBg.class);
        } catch (Exception ignored) {
        }
        return styleBaseColor == null? NORMAL: styleBaseColor;
    }

    /**
     * Returns an empty string if Gson throws.
     */
    public static String serializeStyleColor(StyleTextBg styleBaseColor){
        try {
            return sGson.toJson(styleBaseColor);
        } catch (Exception ignored) {
        }
        return "";
    }


}
