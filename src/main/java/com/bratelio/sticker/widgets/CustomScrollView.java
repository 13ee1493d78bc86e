/*
 * A ScrollView whose height can be capped by a maxHeight attribute, which the constructors taking
 * attributes read into pixels for onMeasure to enforce.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.calrolin.libs.common.R;

public class CustomScrollView extends ScrollView {

    /**
     * -1 means no cap, and onMeasure ignores any value not above zero.
     */
    private int mMaxHeight = -1;

    /**
     * init is not called here, so a view built this way has no cap.
     */
    public CustomScrollView(Context context) {
        super(context);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray values =
                getContext().obtainStyledAttributes(attrs, R.styleable.CustomScrollView);
        if (values.hasValue(R.styleable.CustomScrollView_maxHeight)) {
            mMaxHeight = values.getDimensionPixelOffset(R.styleable.CustomScrollView_maxHeight, -1);
        }
        values.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            // AT_MOST replaces the parent's spec: with a 300px cap, 800px of content measures at
            // 300 and scrolls.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
