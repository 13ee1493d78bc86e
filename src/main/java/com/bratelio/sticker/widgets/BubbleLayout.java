/*
 * The bubble shape is a Path built from the view's size each time the size changes, then filled in
 * white in onDraw. Corner radius and arrow size are fixed dp values turned into pixels once, in
 * the constructor. Because onDraw runs before the children are drawn, they always sit on top of
 * the bubble.
 */
package com.bratelio.sticker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A FrameLayout drawn as a white speech bubble: a rounded rectangle with a small triangular arrow
 * in the middle of its bottom edge. The arrow's height is added to the bottom padding, so
 * children never overlap it.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mCornerRadius;
    private final float mArrowWidth;
    private final float mArrowHeight;

    public BubbleLayout(@NonNull Context context) {
        this(context, null);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mCornerRadius = 8 * density;
        mArrowWidth = 12 * density;
        mArrowHeight = 6 * density;
        // A ViewGroup skips onDraw by default, so without this the bubble would never be painted.
        setWillNotDraw(false);
        // The arrow height is rounded up before it is added, e.g. density 2 makes it 12 px, so the
        // bottom padding grows by 12; a later setPadding call would replace this extra space.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + (int) Math.ceil(mArrowHeight));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath(w, h);
    }

    private void buildPath(int w, int h) {
        mPath.reset();
        // The rounded body ends one arrow height above the bottom, which leaves a strip for the
        // arrow.
        mRect.set(0, 0, w, h - mArrowHeight);
        mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        float center = w / 2f;
        // The triangle's base lies on the body's bottom edge, centred, and its tip touches the
        // view's bottom; e.g. w=200 at density 2 gives a base from x=88 to x=112 and a tip at
        // (100, h).
        Path arrow = new Path();
        arrow.moveTo(center - mArrowWidth / 2, mRect.bottom);
        arrow.lineTo(center, h);
        arrow.lineTo(center + mArrowWidth / 2, mRect.bottom);
        arrow.close();
        // The union merges body and arrow into one outline, so a single fill draws both.
        mPath.op(arrow, Path.Op.UNION);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
