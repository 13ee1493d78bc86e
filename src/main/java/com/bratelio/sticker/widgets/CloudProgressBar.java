/*
 * start creates a looping ValueAnimator that moves mFraction from 0 to 1 every 1.2 s, calling
 * invalidate on each update, and onDraw turns that fraction into the segment's position. stop
 * cancels and drops the animator, then resets the fraction. Detaching from the window calls stop,
 * so the animator does not keep running afterwards. A null mAnimator means stopped, and only the
 * track is drawn. The corner radius is 0, giving square ends, until setCornerRadius is called.
 */
package com.bratelio.sticker.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dratetia.textsticker.R;

/**
 * Indeterminate bar: a rounded track with a segment a third of its width sliding across it
 * while running (start/stop).
 */
public class CloudProgressBar extends View {

    private static final long CYCLE_DURATION = 1200L;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private float mFraction;
    private ValueAnimator mAnimator;

    public CloudProgressBar(Context context) {
        this(context, null);
    }

    public CloudProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        mIndicatorPaint.setColor(accent);
        // The track is the accent color at a fifth of its opacity.
        mTrackPaint.setColor((accent & 0x00FFFFFF) | 0x33000000);
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public void start() {
        // A second start while running keeps the existing animator rather than stacking another
        // one.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(CYCLE_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Resetting the fraction makes the next start begin at the left edge.
        mFraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mTrackPaint);
        // When stopped, only the track is drawn.
        if (mAnimator == null) {
            return;
        }
        float segment = w / 3f;
        // The segment enters from the left edge and leaves at the right one.
        float left = -segment + (w + segment) * mFraction;
        // Clamping trims the segment to the track; e.g. w=300 gives a segment of 100: fraction 0
        // puts left at -100 (clipped to zero width), fraction 0.5 draws 100 to 200, and fraction 1
        // puts left at 300 (zero width again).
        mRect.set(Math.max(0, left), 0, Math.min(w, left + segment), h);
        // This skips the zero-width rectangle that appears at both ends of each cycle.
        if (mRect.width() > 0) {
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mIndicatorPaint);
        }
    }
}
