/*
 * Draws a filled rectangle over its padded content area in one colour, as a horizontal or vertical
 * line. The constructor reads colour, thickness and orientation from attributes. onMeasure sizes
 * the cross axis from the thickness when the parent doesn't fix it, and onDraw fills whatever box
 * results.
 */
package com.calrolin.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calrolin.uikit.R;

/**
 * A hairline divider. Horizontal by default: it fills its width and, when its height is
 * wrap_content, is ld_size thick (1px unless set). ld_color is the line colour.
 */
public class LineDivider extends View {
    /**
     * ld_orientation value for horizontal; any other value is treated as vertical.
     */
    private static final int HORIZONTAL = 0;
    
    private static final int DEFAULT_COLOR = 0xFFE5E5E5;

    private final Paint mPaint = new Paint();
    private int mSize;
    private int mOrientation;

    public LineDivider(Context context) {
        this(context, null);
    }

    public LineDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = DEFAULT_COLOR;
        mSize = 1;
        mOrientation = HORIZONTAL;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineDivider, defStyleAttr, 0);
            color = a.getColor(R.styleable.LineDivider_ld_color, DEFAULT_COLOR);
            mSize = a.getDimensionPixelSize(R.styleable.LineDivider_ld_size, 1);
            mOrientation = a.getInt(R.styleable.LineDivider_ld_orientation, HORIZONTAL);
            a.recycle();
        }
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The length takes the spec size as given; across the line, unless the spec is EXACTLY, the
     * size is mSize plus padding, e.g. ld_size 1px with 4px top and bottom padding measures 9px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mOrientation == HORIZONTAL) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = mSize + getPaddingTop() + getPaddingBottom();
            }
        } else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = mSize + getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding insets the line; with a fixed size the thickness is that box, not mSize.
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), mPaint);
    }
}
