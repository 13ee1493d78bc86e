package com.bratelio.sticker.widgets.photoeditor;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Geometry helpers for the sticker canvas (DrawView).
 */
public final class Utility {

    private Utility() {
    }

    /**
     * The display's size in pixels: x is its width, y its height.
     */
    public static Point getDisplayWidthPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The straight-line distance between (x1, y1) and (x2, y2).
     */
    public static double lineSpace(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
