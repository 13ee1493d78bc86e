package com.calrolin.uikit.widget.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Three balls in a row that beat: the outer two shrink and fade while the middle one is full,
 * then the other way round.
 */
public class BallBeatIndicator extends Indicator {
    private static final float SPACE_RATIO = 0.1f;

    @Override
    protected long getCycleDuration() {
        return 700L;
    }

    @Override
    protected void draw(Canvas canvas, Paint paint, float fraction) {
        Rect bounds = getBounds();
        float width = bounds.width();
        float space = width * SPACE_RATIO / 2f;
        float radius = (width - space * 2f) / 6f;
        radius = Math.min(radius, bounds.height() / 2f);
        float cy = bounds.exactCenterY();
        float x = bounds.exactCenterX() - radius * 2f - space;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 3; i++) {
            // The middle ball runs half a cycle behind the outer ones.
            float pulse = pulse(i == 1 ? fraction + 0.5f : fraction);
            float scale = 1f - 0.25f * pulse;
            paint.setAlpha(alphaFor(1f - 0.8f * pulse));
            canvas.drawCircle(x + i * (radius * 2f + space), cy, radius * scale, paint);
        }
    }
}
