package com.bratelio.openingstartanimation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * How {@link OpeningStartAnimation} draws its three parts for a point of the animation:
 * fraction runs from 0 to 1 once; width and height are the view's size.
 */
public interface DrawStrategy {
    void drawAppIcon(Canvas canvas, float fraction, Drawable icon, int width, int height);

    void drawAppName(Canvas canvas, float fraction, String name, Paint paint, int width, int height);

    void drawAppStatement(Canvas canvas, float fraction, String statement, Paint paint, int width, int height);
}
