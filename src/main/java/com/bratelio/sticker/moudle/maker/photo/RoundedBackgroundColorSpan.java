/*
 * Paints a filled background behind each line of text as a LineBackgroundSpan. Each line gets a
 * rounded rectangle sized to that line's measured width, capped at the view width minus padding on
 * both sides and placed by the horizontal gravity. The paint is set up once in the constructor,
 * with either a gradient shader or a flat color from the style. rect and prevRect carry state
 * between calls, so lines must be drawn in order from the first; for every later line,
 * newDrawShape adds joining shapes where the line meets the one above, based on how the two lines'
 * left and right edges compare.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.Utils;
import com.dratetia.textsticker.R;

/**
 * 设置圆角的背景
 */
public class RoundedBackgroundColorSpan implements LineBackgroundSpan {
    private static final String TAG = "RoundedBgColorSpan";
    private static final float NO_INIT = -1;

    final private int gravity;
    final private int layoutDirection;

    /**
     * Reused across calls so drawing does not allocate; prevRect holds the rectangle of the line
     * drawn just before.
     */
    private RectF rect = new RectF();
    private RectF prevRect = new RectF();
    private Paint paint;
    private Path path = new Path();

    private final int viewWidth;
    private final float padding;
    private final float radius;

    public RoundedBackgroundColorSpan(int gravity, int layoutDirection, StyleTextBg bgStyle, int viewWidth, int viewHeight, float padding, float radius) {

        Logger.d(TAG, "width = " + viewWidth);

        paint = new Paint();
        this.viewWidth = viewWidth;
        this.padding = padding;
        this.radius = radius;

        // The shader is built for the full view size passed in, not for each line's rectangle.
        if (bgStyle.isGradient()) {
            paint.setShader(bgStyle.getGradient(viewWidth, viewHeight));
        } else {
            //  去除黑色
            if (bgStyle.getColor() == ObjectStore.getContext().getResources().getColor(R.color.text_design_black)) {
                paint.setColor(0xFF00FF00);
            } else {
                paint.setColor(bgStyle.getColor());
            }

        }

        paint.setAntiAlias(true);
        this.gravity = gravity;
        this.layoutDirection = layoutDirection;
    }

    /**
     * Fills small shapes along currentRect's top edge at its left and right corners, comparing
     * each edge with prevRect. Equal edges get a triangle between the two lines' rounded corners,
     * while a narrower or wider edge gets a curved wedge joining the outlines. When edges differ
     * by less than two radii, the wedge's start point moves to a corner point. Example with radius
     * 10: a current left of 40 and a previous left of 60 differ by 20, which is not less than 20,
     * so the wedge starts at x 50 on the top edge.
     */
    private void newDrawShape(final Canvas c, final RectF currentRect, Float radius) { // draws custom rounded/rectangular shape with the given
        // params
        path.reset();
        if (currentRect.left == prevRect.left) {

            path.moveTo(currentRect.left, currentRect.top - radius);
            path.lineTo(currentRect.left, currentRect.top + radius);
            path.lineTo(currentRect.left + radius, currentRect.top);
            path.lineTo(currentRect.left, currentRect.top - radius);
        } else if (currentRect.left < prevRect.left) {
            float x = prevRect.left - radius;
            float y = currentRect.top;
            if (Math.abs(currentRect.left - prevRect.left) < radius * 2) {
                x = currentRect.left;
                y = currentRect.top + radius;
            }
            path.moveTo(x, y);
            path.lineTo(prevRect.left + radius, currentRect.top);
            path.lineTo(prevRect.left, currentRect.top - radius);
            path.cubicTo(prevRect.left, currentRect.top - radius, prevRect.left, currentRect.top, x, y);
        } else if (currentRect.left > prevRect.left) {

            float x = currentRect.left - radius;
            float y = currentRect.top;
            if (Math.abs(currentRect.left - prevRect.left) < radius * 2) {
                x = prevRect.left;
                y = currentRect.top - radius;
            }


            path.moveTo(x, y);
            path.lineTo(currentRect.left + radius, currentRect.top);
            path.lineTo(currentRect.left, currentRect.top + radius);
            path.cubicTo(currentRect.left, currentRect.top + radius, currentRect.left, currentRect.top, x, y);
        }
        if (currentRect.right == prevRect.right) {

            path.moveTo(currentRect.right, currentRect.top - radius);
            path.lineTo(currentRect.right, currentRect.top + radius);
            path.lineTo(currentRect.right - radius, currentRect.top);
            path.lineTo(currentRect.right, currentRect.top - radius);
        } else if (currentRect.right < prevRect.right) {

            float x = currentRect.right + radius;
            float y = currentRect.top;
            if (Math.abs(currentRect.right - prevRect.right) < radius * 2) {
                x = prevRect.right;
                y = currentRect.top - radius;
            }

            path.moveTo(x, y);
            path.lineTo(currentRect.right - radius, currentRect.top);
            path.lineTo(currentRect.right, currentRect.top + radius);
            path.cubicTo(currentRect.right, currentRect.top + radius, currentRect.right, currentRect.top, x, y);
        } else if (currentRect.right > prevRect.right) {

            float x = prevRect.right + radius;
            float y = currentRect.top;
            if (Math.abs(currentRect.right - prevRect.right) < radius * 2) {
                x = currentRect.right;
                y = currentRect.top + radius;
            }

            path.moveTo(x, y);
            path.lineTo(prevRect.right - radius, currentRect.top);
            path.lineTo(prevRect.right, currentRect.top - radius);
            path.cubicTo(prevRect.right, currentRect.top - radius, prevRect.right, currentRect.top, x, y);
        }
        c.drawPath(path, paint);
    }

    @Override
    public void drawBackground(@NonNull Canvas c, @NonNull Paint p, int left, int right, int top, int baseline, int bottom, @NonNull CharSequence text, int start, int end, int lnum) {

        // Only this line's text is measured, and the width is limited to the view width minus
        // padding on each side. Example: with viewWidth 500 and padding 20, text 600 wide is cut
        // to 460.
        float measureTextWidth = p.measureText(text, start, end);
        float realWidth = Math.min(viewWidth - this.padding * 2, measureTextWidth);

        Logger.d(TAG, "measureTextWidth " + lnum + " -> " + measureTextWidth + " : " + Utils.dip2px(p.getStrokeWidth()));
        Logger.d(TAG, "realWidth " + realWidth);


        // At least two radii wide so both rounded ends fit; text 12 wide with radius 10 gives 20.
        realWidth = Math.max(realWidth, radius * 2);


        float currLeft, currRight;
        // Right gravity aligns to the line's right bound, and center splits the leftover space
        // evenly. Any other gravity, after start or end is resolved by layout direction, starts at
        // x 0. Example: left 0, right 400 and width 100 centered give 150 to 250.
        switch (GravityCompat.getAbsoluteGravity(gravity, layoutDirection) & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT:
                currRight = right;
                currLeft = right - realWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                currLeft = (right - left - realWidth) / 2f;
                currRight = currLeft + realWidth;
                break;
            default:
                currLeft = 0f;
                currRight = currLeft + realWidth;
        }

        rect.set(currLeft, top, currRight, bottom);

        // The first line gets only the rounded rectangle; later lines also get the joining shapes
        // against the previous line.
        c.drawRoundRect(rect, radius, radius, paint);
        if (lnum > 0) {
            newDrawShape(c, rect, radius);
        }
        // Kept for the next line's call to newDrawShape.
        prevRect.set(rect);
    }

}
