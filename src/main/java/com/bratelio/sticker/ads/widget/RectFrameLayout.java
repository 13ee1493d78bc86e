/*
 * A FrameLayout whose height follows its width. The width comes from the parent's measure spec,
 * and the height is that width times a ratio read from the RectFrame styled attribute or set later
 * through setRatio. Children are measured against exact specs of that size. A ratio of zero or
 * less falls back to ordinary FrameLayout measuring.
 */
package com.bratelio.sticker.ads.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dratetia.textsticker.R;

public class RectFrameLayout extends FrameLayout {

    private float mRatio = 0.5235602f;

    public RectFrameLayout(Context context) {
        this(context, null);
    }

    public RectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RectFrame);
        if (a != null) {
            // Whenever the array is obtained, this replaces the field's initial value with the
            // attribute at index 0, or with 0.4 when the layout leaves it unset.
            mRatio = a.getFloat(0, 0.4f);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative ratio turns the aspect rule off entirely.
        if (mRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates toward zero, so a 1000px width with ratio 0.4 gives 400px.
        int measureHeight = (int) (MeasureSpec.getSize(widthMeasureSpec) * mRatio);
        int mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);

        int count = getChildCount();
        int maxWidth = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // GONE children are skipped unless the layout is set to measure all children.
            if (getConsiderGoneChildrenWhenMeasuring() || child.getVisibility() != GONE) {
                measureChildWithMargins(child, mWidthMeasureSpec, 0, mHeightMeasureSpec, 0);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
        }

        // Account for padding too
        Rect selfBound = new Rect();
        if (getForeground() != null) {
            getForeground().getPadding(selfBound);
        }
        int widthSize = maxWidth + getPaddingLeft() + getPaddingRight() + selfBound.left + selfBound.right;
        widthSize = Math.max(widthSize, getSuggestedMinimumWidth());
        Drawable drawable = getForeground();
        if (drawable != null) {
            widthSize = Math.max(widthSize, drawable.getMinimumWidth());
        }
        widthSize = resolveSize(widthSize, mWidthMeasureSpec);
        // The height is recomputed from the resolved width rather than taken from measureHeight,
        // and it is truncated the same way.
        setMeasuredDimension(widthSize, (int) (widthSize * mRatio));
    }

    /**
     * Asks for a new layout, so a view already laid out takes the new ratio at once.
     */
    public void setRatio(float ratio) {
        // The exact comparison skips the layout pass when the value is unchanged.
        if (mRatio != ratio) {
            mRatio = ratio;
            requestLayout();
            invalidate();
        }
    }

}
