/*
 * Fill-colour style for StyleEditText: either a solid colour or a gradient, as reported by the
 * inherited isGradient, with shared presets and Gson round-tripping.
 */
package com.bratelio.sticker.moudle.maker.photo;

import androidx.annotation.NonNull;

import java.util.List;

public class StyleTextColor extends StyleBaseColor {
    /**
     * NORMAL and BLACK are both black, while deserialization falls back to WHITE.
     */
    public static StyleTextColor NORMAL = new StyleTextColor(StyleBaseColor.COLOR_BLACK);
    public static StyleTextColor WHITE = new StyleTextColor(StyleBaseColor.COLOR_WHITE);
    public static StyleTextColor BLACK = new StyleTextColor(StyleBaseColor.COLOR_BLACK);

    public StyleTextColor(String colorStr) {
        super(colorStr);
    }

    public StyleTextColor(String... colorStr) {
        super(colorStr);
    }

    public StyleTextColor(List<String> colors) {
        super(colors);
    }

    public StyleTextColor(int color) {
        super(color);
    }

    public StyleTextColor(int... color) {
        super(color);
    }

    /**
     * Returns the shared WHITE preset when parsing throws or yields null, so it never returns null
     * itself.
     */
    public static StyleTextColor deserializeStyleColor(@NonNull String strValue) {
        StyleTextColor styleBaseColor = null;
        try {
            styleBaseColor = sGson.fromJson(strValue, StyleTextColor.class);
        } catch (Exception ignored) {
        }
        return styleBaseColor == null? WHITE: styleBaseColor;
    }

    /**
     * Returns an empty string if Gson throws.
     */
    public static String serializeStyleColor(StyleTextColor styleBaseColor){
        try {
            return sGson.toJson(styleBaseColor);
        } catch (Exception ignored) {
        }
        return "";
    }
}
