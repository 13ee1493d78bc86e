/*
 * A RecyclerView decoration that draws a drawable line beneath each attached child except the
 * last, spanning the list's padded width inset by optional left and right amounts. It paints only
 * in onDraw, beneath the item views, and reserves no space through item offsets, so each line
 * overlaps whatever sits just below a child's bottom margin.
 */
package com.bratelio.sticker.widgets;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorator extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    /**
     * Extra horizontal insets in pixels; they are zero unless the three-argument constructor is
     * used.
     */
    private int mLinePaddingLeft = 0, mLinePaddingRight = 0;

    public DividerItemDecorator(Drawable divider) {
        mDivider = divider;
    }

    public DividerItemDecorator(Drawable divider, int left, int right) {
        mDivider = divider;
        mLinePaddingLeft = left;
        mLinePaddingRight = right;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLinePaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mLinePaddingRight;

        // No divider below the last child
        int childCount = parent.getChildCount();
        // With 5 attached children this draws 4 lines, and with 0 or 1 the loop body never runs.
        // Only attached views are counted, so the last visible row, not necessarily the last
        // adapter item, is the one without a line.
        for (int i = 0; i <= childCount - 2; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            // Each line starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
