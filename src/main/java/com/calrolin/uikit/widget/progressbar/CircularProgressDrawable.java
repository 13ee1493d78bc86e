package com.calrolin.uikit.widget.progressbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * An indeterminate circular spinner: an arc that turns steadily while it grows from minSweepAngle
 * to maxSweepAngle and shrinks back, its head running ahead while growing and its tail catching
 * up while shrinking. Speeds scale the base timing (one turn in 2s, one grow or shrink in 0.6s).
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    private static final long ROTATION_DURATION = 2000L;
    private static final long SWEEP_DURATION = 600L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final float mStrokeWidth;
    private final int mMinSweepAngle;
    private final int mMaxSweepAngle;
    private final ValueAnimator mRotationAnimator;
    private final ValueAnimator mSweepAnimator;

    private float mRotation;
    private float mSweepFraction;
    private boolean mGrowing = true;
    private float mStartOffset;
    private boolean mRunning;

    private CircularProgressDrawable(Builder builder) {
        mStrokeWidth = builder.mStrokeWidth;
        mMinSweepAngle = builder.mMinSweepAngle;
        mMaxSweepAngle = Math.max(builder.mMinSweepAngle, builder.mMaxSweepAngle);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(builder.mColor);

        mRotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        mRotationAnimator.setInterpolator(new LinearInterpolator());
        mRotationAnimator.setDuration((long) (ROTATION_DURATION / Math.max(0.01f, builder.mRotationSpeed)));
        mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnimator.addUpdateListener(animation -> {
            mRotation = (float) animation.getAnimatedValue();
            invalidateSelf();
        });

        mSweepAnimator = ValueAnimator.ofFloat(0f, 1f);
        mSweepAnimator.setInterpolator(new DecelerateInterpolator());
        mSweepAnimator.setDuration((long) (SWEEP_DURATION / Math.max(0.01f, builder.mSweepSpeed)));
        mSweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSweepAnimator.addUpdateListener(animation -> {
            mSweepFraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        mSweepAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (!isStartedAndNotCancelled()) {
                    return;
                }
                // After shrinking, the tail has moved on by the swept-out part.
                if (!mGrowing) {
                    mStartOffset = (mStartOffset + (mMaxSweepAngle - mMinSweepAngle)) % 360f;
                }
                mGrowing = !mGrowing;
            }
        });
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        float range = mMaxSweepAngle - mMinSweepAngle;
        float sweep;
        float start = mRotation + mStartOffset;
        if (mGrowing) {
            sweep = mMinSweepAngle + range * mSweepFraction;
        } else {
            sweep = mMaxSweepAngle - range * mSweepFraction;
            start += range * mSweepFraction;
        }
        canvas.drawArc(mArcBounds, start, sweep, false, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float inset = mStrokeWidth / 2f + 0.5f;
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        mArcBounds.set(cx - size / 2f + inset, cy - size / 2f + inset,
                cx + size / 2f - inset, cy + size / 2f - inset);
    }

    @Override
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mGrowing = true;
        mStartOffset = 0f;
        mRotationAnimator.start();
        mSweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        mRotationAnimator.cancel();
        mSweepAnimator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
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

    public static class Builder {
        private int mColor = 0xFF000000;
        private float mStrokeWidth;
        private float mSweepSpeed = 1f;
        private float mRotationSpeed = 1f;
        private int mMinSweepAngle = 20;
        private int mMaxSweepAngle = 300;

        public Builder(Context context) {
            mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    context.getResources().getDisplayMetrics());
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            mStrokeWidth = strokeWidth;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            mSweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            mRotationSpeed = rotationSpeed;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            mMinSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            mMaxSweepAngle = maxSweepAngle;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(this);
        }
    }
}
