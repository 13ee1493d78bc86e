package com.calrolin.uikit.widget.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A looping loading animation drawn as a Drawable. One animator runs the cycle from 0 to 1 over
 * getCycleDuration() and repeats; subclasses draw the frame for that fraction inside getBounds().
 */
public abstract class Indicator extends Drawable implements Animatable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = Color.WHITE;
    private int mAlpha = 255;
    private ValueAnimator mAnimator;
    private float mFraction;

    protected Indicator() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    public int getColor() {
        return mColor;
    }

    /**
     * One full cycle of the animation, in milliseconds.
     */
    protected abstract long getCycleDuration();

    /**
     * Draws the frame at fraction (0..1) of the cycle. The paint comes with the colour and alpha
     * set; draw code may change its alpha, style and stroke for each shape.
     */
    protected abstract void draw(Canvas canvas, Paint paint, float fraction);

    /**
     * The paint alpha for this indicator's colour at the drawable's alpha, scaled by factor.
     */
    protected int alphaFor(float factor) {
        return Math.round(Color.alpha(mColor) * (mAlpha / 255f) * factor);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getBounds().isEmpty()) {
            return;
        }
        mPaint.setColor(mColor);
        mPaint.setAlpha(alphaFor(1f));
        mPaint.setStyle(Paint.Style.FILL);
        draw(canvas, mPaint, mFraction);
    }

    @Override
    public void start() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(getCycleDuration());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                invalidateSelf();
            });
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * A triangle wave: 0 at the start and end of the cycle, 1 in the middle.
     */
    protected static float pulse(float fraction) {
        float f = fraction - (float) Math.floor(fraction);
        return f < 0.5f ? f * 2f : (1f - f) * 2f;
    }
}
