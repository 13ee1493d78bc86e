package com.calrolin.uikit.widget.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A filled ball that shrinks and grows in the centre, inside two opposite arcs that turn a full
 * circle each cycle while they shrink and grow with it.
 */
public class BallClipRotatePulseIndicator extends Indicator {
    private final RectF mArcRect = new RectF();

    @Override
    protected long getCycleDuration() {
        return 1000L;
    }

    @Override
    protected void draw(Canvas canvas, Paint paint, float fraction) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float pulse = pulse(fraction);

        // Ball: radius from a quarter of the size down to 30% of that and back.
        float ballRadius = size / 4f * (1f - 0.7f * pulse);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, ballRadius, paint);

        // Arcs: stroke a twelfth of the size, scaled to 60% at mid cycle, turned by 360 * fraction.
        float stroke = Math.max(1f, size / 12f);
        float ringRadius = (size / 2f - stroke / 2f) * (1f - 0.4f * pulse);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        mArcRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        float start = 360f * fraction;
        canvas.drawArc(mArcRect, start + 135f, 90f, false, paint);
        canvas.drawArc(mArcRect, start - 45f, 90f, false, paint);
    }
}
