/*
 * Shows an image whose height follows its width by a ratio. The ratio comes from an XML attribute,
 * from setRatio, or otherwise from the field's starting value. A ratio of zero or below falls back
 * to normal measuring.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public class RectSimpleDraweeView extends SimpleDraweeView {

    private float mRatio = 0.5235602f;

    public RectSimpleDraweeView(Context context) {
        // Without attributes, init is skipped and the starting ratio stays.
        super(context);
    }

    public RectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RectSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RectSimpleDraweeView);
        if (a != null && a.hasValue(0)) {
            mRatio = a.getFloat(0, 0.4f);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the ratio is zero or below, the parent class measures the view normally.
        if (mRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Width takes the full given size, height follows the ratio
        int exactWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);

        int width;
        Rect rect = new Rect();
        if (getForeground() != null) {
            getForeground().getPadding(rect);
        }
        width = getPaddingLeft() + getPaddingRight() + rect.left + rect.right;
        width = Math.max(width, getSuggestedMinimumWidth());
        Drawable foreground = getForeground();
        if (foreground != null) {
            width = Math.max(width, foreground.getMinimumWidth());
        }
        // The spec is EXACTLY, so resolveSize returns the given width, whatever the padding and
        // minimums above add up to.
        width = resolveSize(width, exactWidthSpec);

        // The cast truncates: a width of 333 with a ratio of 0.5 gives a height of 166.
        int height = (int) (width * mRatio);
        setMeasuredDimension(width, height);
    }

    /**
     * A changed ratio re-runs onMeasure through requestLayout. Setting the same value skips that
     * work.
     */
    public void setRatio(float ratio) {
        if (mRatio != ratio) {
            mRatio = ratio;
            requestLayout();
            invalidate();
        }
    }
}
