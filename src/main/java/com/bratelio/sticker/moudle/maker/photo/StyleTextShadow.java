/*
 * Shadow style: the StyleBaseColor color plus x/y offsets and a radius (radio), which
 * StyleEditText passes to setShadowLayer.
 */
package com.bratelio.sticker.moudle.maker.photo;

import androidx.annotation.NonNull;

public class StyleTextShadow extends StyleBaseColor {

    public float dx;
    public float dy;
    public float radio;

    public StyleTextShadow(float dx, float dy, float radio, String colorStr) {
        super(colorStr);
        this.dx = dx;
        this.dy = dy;
        this.radio = radio;
    }

    public StyleTextShadow(float dx, float dy, float radio, int color) {
        super(color);
        this.dx = dx;
        this.dy = dy;
        this.radio = radio;
    }

    /**
     * Parses JSON with the base class's shared Gson; any parse error yields null.
     */
    public static StyleTextShadow deserializeStyleColor(@NonNull String strValue) {
        StyleTextShadow styleBaseColor = null;
        try {
            styleBaseColor = sGson.fromJson(strValue, StyleTextShadow.class);
        } catch (Exception ignored) {
        }
        return styleBaseColor;
    }

    /**
     * Writes JSON with the same Gson; returns an empty string if that throws.
     */
    public static String serializeStyleColor(StyleTextShadow styleBaseColor){
        try {
            return sGson.toJson(styleBaseColor);
        } catch (Exception ignored) {
        }
        return "";
    }
}
