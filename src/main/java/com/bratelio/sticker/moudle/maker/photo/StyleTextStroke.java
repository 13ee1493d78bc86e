/*
 * Outline style: a StyleBaseColor plus a width in pixels, with shared presets and Gson
 * round-tripping. StyleEditText draws the outline only when getType() is 1.
 */
package com.bratelio.sticker.moudle.maker.photo;

import androidx.annotation.NonNull;

public class StyleTextStroke extends StyleBaseColor {
    public static StyleTextStroke NORMAL = new StyleTextStroke();
    /**
     * The BLACK and WHITE presets use width 8, the same value StyleEditText sets on the stroke
     * paint at start-up.
     */
    public static StyleTextStroke BLACK = new StyleTextStroke(StyleBaseColor.COLOR_BLACK, 8f);
    public static StyleTextStroke WHITE = new StyleTextStroke(StyleBaseColor.COLOR_WHITE, 8f);

    /**
     * Public so that Gson serializes it. StyleEditText's setStrokeWidth writes into it, so the
     * shared presets can change at runtime.
     */
    public float width = 0f;

    public StyleTextStroke() {
    }

    public StyleTextStroke(String colorStr, float width) {
        super(colorStr);
        this.width = width;
    }

    public StyleTextStroke(int color, float width) {
        super(color);
        this.width = width;
    }

    /**
     * Falls back to the shared NORMAL preset when parsing throws or yields null.
     */
    public static StyleTextStroke deserializeStyleColor(@NonNull String strValue) {
        StyleTextStroke styleBaseColor = null;
        try {
            styleBaseColor = sGson.fromJson(strValue, StyleTextStroke.class);
        } catch (Exception ignored) {
        }
        return styleBaseColor == null? NORMAL: styleBaseColor;
    }

    public static String serializeStyleColor(StyleTextStroke styleBaseColor){
        try {
            return sGson.toJson(styleBaseColor);
        } catch (Exception ignored) {
        }
        return "";
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
