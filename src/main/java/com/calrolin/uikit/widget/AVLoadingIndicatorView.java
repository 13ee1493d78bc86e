/*
 * Draws a pluggable Indicator drawable, centred in the padded content box, and starts or stops its
 * animation as attachment and visibility change. The indicator is built from the indicatorName
 * attribute by reflection, given this view as its drawable callback, and resized in onSizeChanged.
 * show()/hide() queue mDelayedShow and mDelayedHide and keep the timing field and posted flags in
 * step. smoothToShow()/smoothToHide() set visibility at once. Either way, the change reaches
 * updateAnimation through onVisibilityChanged.
 */
package com.calrolin.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.indicators.BallClipRotatePulseIndicator;
import com.calrolin.uikit.widget.indicators.Indicator;

/**
 * Draws an {@link Indicator} centred in its content area and runs it while the view is shown.
 * show()/hide() avoid flicker like LoadingView: show waits MIN_DELAY before appearing, and once
 * visible the view stays at least MIN_SHOW_TIME. smoothToShow/smoothToHide fade at once.
 * Attributes: indicatorName (class name, simple names resolve in the indicators package;
 * BallClipRotatePulseIndicator if unset) and indicatorColor.
 */
public class AVLoadingIndicatorView extends View {
    private static final int MIN_SHOW_TIME = 500; // ms
    private static final int MIN_DELAY = 500; // ms
    private static final int DEFAULT_SIZE_DP = 48;
    private static final String INDICATOR_PACKAGE = "com.calrolin.uikit.widget.indicators.";

    private Indicator mIndicator;
    private int mIndicatorColor;

    /**
     * When mDelayedShow last made the view visible, or -1 if it has not since the last reset;
     * hide() measures MIN_SHOW_TIME from here.
     */
    private long mStartTime = -1;
    /**
     * The posted flags stop repeated calls from queuing a Runnable twice; mDismissed lets a hide
     * win over a show still pending.
     */
    private boolean mPostedHide = false;
    private boolean mPostedShow = false;
    private boolean mDismissed = false;

    /**
     * Clearing mStartTime makes a later hide() act at once.
     */
    private final Runnable mDelayedHide = () -> {
        mPostedHide = false;
        mStartTime = -1;
        setVisibility(View.GONE);
    };

    /**
     * Fires MIN_DELAY after show() unless hide() came meanwhile, and stamps the moment of
     * appearing for hide().
     */
    private final Runnable mDelayedShow = () -> {
        mPostedShow = false;
        if (!mDismissed) {
            mStartTime = System.currentTimeMillis();
            setVisibility(View.VISIBLE);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String name = null;
        mIndicatorColor = 0xFFFFFFFF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, 0);
            name = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
            mIndicatorColor = a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, mIndicatorColor);
            a.recycle();
        }
        setIndicator(createIndicator(name));
    }

    /**
     * A name with a dot is a full class name, otherwise it is prefixed with INDICATOR_PACKAGE, so
     * "BallClipRotatePulseIndicator" becomes
     * com.calrolin.uikit.widget.indicators.BallClipRotatePulseIndicator. A reflection error,
     * runtime exception or non-Indicator result falls back to the default.
     */
    private static Indicator createIndicator(String name) {
        if (!TextUtils.isEmpty(name)) {
            String className = name.contains(".") ? name : INDICATOR_PACKAGE + name;
            try {
                Object indicator = Class.forName(className).getDeclaredConstructor().newInstance();
                if (indicator instanceof Indicator) {
                    return (Indicator) indicator;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        return new BallClipRotatePulseIndicator();
    }

    public void setIndicator(Indicator indicator) {
        if (mIndicator == indicator) {
            return;
        }
        // Without its callback, the replaced indicator's frames no longer invalidate this view.
        if (mIndicator != null) {
            mIndicator.setCallback(null);
            mIndicator.stop();
        }
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setColor(mIndicatorColor);
            // Bounds use the current size, 0x0 before the first layout, until onSizeChanged sets
            // them.
            indicator.setCallback(this);
            updateIndicatorBounds(getWidth(), getHeight());
            updateAnimation();
        }
        postInvalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        if (mIndicator != null) {
            mIndicator.setColor(color);
        }
    }

    /**
     * A pending hide is cancelled and mStartTime cleared, so the MIN_SHOW_TIME window restarts
     * when mDelayedShow next fires.
     */
    public void show() {
        mStartTime = -1;
        mDismissed = false;
        removeCallbacks(mDelayedHide);
        mPostedHide = false;
        if (!mPostedShow) {
            postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }

    /**
     * Example: visible since t=1000, hide() at t=1200 gives diff 200, so mDelayedHide is posted
     * for 300 ms. If mStartTime is -1 or the view has been up 500 ms or more, it goes GONE at
     * once. Cancelling mDelayedShow means a hide within MIN_DELAY of show() keeps the view from
     * ever appearing.
     */
    public void hide() {
        mDismissed = true;
        removeCallbacks(mDelayedShow);
        mPostedShow = false;
        long diff = System.currentTimeMillis() - mStartTime;
        if (diff < MIN_SHOW_TIME && mStartTime != -1) {
            if (!mPostedHide) {
                postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    public void smoothToShow() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setVisibility(View.VISIBLE);
    }

    public void smoothToHide() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        setVisibility(View.GONE);
    }

    /**
     * Claiming the indicator lets invalidateDrawable turn its invalidations into invalidate() on
     * this view.
     */
    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        if (verifyDrawable(drawable)) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    /**
     * Asks for a 48dp square plus padding; e.g. at density 2 with 8px padding per side the wish is
     * 112px, so AT_MOST 100 gives 100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics()));
        int width = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateIndicatorBounds(w, h);
    }

    /**
     * The indicator gets the largest square that fits inside the padding, centred.
     */
    private void updateIndicatorBounds(int w, int h) {
        if (mIndicator == null) {
            return;
        }
        // Example: 200x100 with no padding gives side 100, left 50, top 0; padding wider than the
        // view clamps content to 0.
        int contentW = Math.max(0, w - getPaddingLeft() - getPaddingRight());
        int contentH = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        int side = Math.min(contentW, contentH);
        int left = getPaddingLeft() + (contentW - side) / 2;
        int top = getPaddingTop() + (contentH - side) / 2;
        mIndicator.setBounds(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator != null) {
            mIndicator.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    /**
     * Clearing the posted flags lets show() queue again after reattaching.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mIndicator != null) {
            mIndicator.stop();
        }
        removeCallbacks(mDelayedHide);
        removeCallbacks(mDelayedShow);
        mPostedHide = false;
        mPostedShow = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // isShown also checks ancestors, so hiding a parent stops the animation here.
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    /**
     * The indicator runs only while this view is attached and shown.
     */
    private void updateAnimation() {
        if (mIndicator == null) {
            return;
        }
        if (isAttachedToWindow() && isShown()) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }
}
