/*
 * Lays a white, full-screen view over an activity's content frame and animates a fraction from 0
 * to 1 with deceleration, redrawing on each step through the DrawStrategy. When that finishes, the
 * view fades its own alpha to 0 and detaches itself. The Builder only collects settings. The
 * constructor fills in defaults and loads the app's icon and label from the package manager. Each
 * instance is shown at most once, guarded by mShown.
 */
package com.bratelio.openingstartanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * The opening (splash) animation: a full-screen layer over the activity that draws the app icon,
 * the app name and a statement with a {@link DrawStrategy}, then fades out and removes itself when
 * the animation interval is over. It takes all touches while it is up.
 * <pre>new OpeningStartAnimation.Builder(activity).setDrawStategy(new RotationDrawStrategy())
 *         .setAnimationInterval(3000).setAppStatement(slogan).create().show(view);</pre>
 */
@SuppressLint("ViewConstructor")
public class OpeningStartAnimation extends View {
    private static final long DEFAULT_INTERVAL = 1500L;
    /**
     * The fade is carved out of the interval rather than added to it: with the default 1500 ms,
     * drawing takes 1100 ms and the fade takes the last 400 ms.
     */
    private static final long FADE_OUT_DURATION = 400L;

    private final Activity mActivity;
    private final DrawStrategy mDrawStrategy;
    private final long mAnimationInterval;
    private final String mAppStatement;
    private final Drawable mAppIcon;
    private final String mAppName;
    private final Paint mNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStatementPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written by the animator's update listener and read in onDraw. It stays 0 until the first
     * update, so the first frames draw the strategy's starting state.
     */
    private float mFraction;
    private boolean mShown;

    private OpeningStartAnimation(Builder builder) {
        super(builder.mActivity);
        mActivity = builder.mActivity;
        mDrawStrategy = builder.mDrawStrategy != null ? builder.mDrawStrategy : new RotationDrawStrategy();
        // The Builder already defaults to DEFAULT_INTERVAL, but an explicit zero or negative
        // interval also falls back here.
        mAnimationInterval = builder.mAnimationInterval > 0 ? builder.mAnimationInterval : DEFAULT_INTERVAL;
        mAppStatement = builder.mAppStatement;
        PackageManager pm = mActivity.getPackageManager();
        ApplicationInfo info = mActivity.getApplicationInfo();
        mAppIcon = info.loadIcon(pm);
        CharSequence label = info.loadLabel(pm);
        // A null label becomes an empty name, which RotationDrawStrategy skips drawing.
        mAppName = label == null ? "" : label.toString();
        mNamePaint.setColor(0xFF333333);
        mNamePaint.setTextSize(sp(20));
        mNamePaint.setFakeBoldText(true);
        mStatementPaint.setColor(0xFF999999);
        mStatementPaint.setTextSize(sp(14));
        setBackgroundColor(Color.WHITE);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Puts the animation over the activity's content (the content frame that holds anchor, or
     * the activity's own when anchor is null) and starts it. A second call does nothing.
     */
    public void show(View anchor) {
        if (mShown || mActivity.isFinishing()) {
            return;
        }
        // Prefers the content frame of the window that holds anchor. The activity's own frame is
        // used when anchor is null or its root has no such ViewGroup.
        View content = anchor != null ? anchor.getRootView().findViewById(android.R.id.content) : null;
        if (!(content instanceof ViewGroup)) {
            content = mActivity.findViewById(android.R.id.content);
        }
        if (!(content instanceof ViewGroup)) {
            return;
        }
        // Set only once a container is found, so a call that found none can be repeated later.
        mShown = true;
        ((ViewGroup) content).addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clamped at zero for intervals shorter than the fade. With 300 ms, drawing gets 0 ms and
        // jumps straight to fraction 1, and the fade still lasts 400 ms, longer than the interval
        // asked for.
        long drawDuration = Math.max(0L, mAnimationInterval - FADE_OUT_DURATION);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(drawDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Fades this view, not the content beneath. The parent is checked again because
                // the view may already have been detached by the time the fade ends.
                animate().alpha(0f).setDuration(FADE_OUT_DURATION).withEndAction(() -> {
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(OpeningStartAnimation.this);
                    }
                }).start();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is called first so the white background lies under the strategy's drawing.
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        mDrawStrategy.drawAppIcon(canvas, mFraction, mAppIcon, width, height);
        mDrawStrategy.drawAppName(canvas, mFraction, mAppName, mNamePaint, width, height);
        mDrawStrategy.drawAppStatement(canvas, mFraction, mAppStatement, mStatementPaint, width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallowing every event keeps taps from reaching the content below until the view is
        // removed after the fade.
        return true;
    }

    public static class Builder {
        private final Activity mActivity;
        private DrawStrategy mDrawStrategy;
        private long mAnimationInterval = DEFAULT_INTERVAL;
        private String mAppStatement;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setDrawStategy(DrawStrategy drawStrategy) {
            mDrawStrategy = drawStrategy;
            return this;
        }

        /**
         * The whole time the animation is up, in milliseconds, fade-out included.
         */
        public Builder setAnimationInterval(long animationInterval) {
            mAnimationInterval = animationInterval;
            return this;
        }

        public Builder setAppStatement(String appStatement) {
            mAppStatement = appStatement;
            return this;
        }

        public OpeningStartAnimation create() {
            return new OpeningStartAnimation(this);
        }
    }
}
