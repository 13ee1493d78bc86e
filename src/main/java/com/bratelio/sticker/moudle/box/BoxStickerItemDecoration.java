/*
 * Spacing decoration for RecyclerView grids that sets each item's offsets from its span index.
 * Full-span items get no offsets. Other staggered-grid items get half the space above and below
 * and a share of space/columnCount at the sides. Plain-grid items get edge-weighted padding, with
 * 2 extra pixels when space is odd. Items under any other layout manager get space on all four
 * sides.
 */
package com.bratelio.sticker.moudle.box;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class BoxStickerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "SpaceItemDecoration";

    private int columnCount;
    private int space = 0;

    public BoxStickerItemDecoration(int space, int columnCount) {
        super();
        this.space = space;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect, so the early returns below leave full-span items with no
        // offsets.
        super.getItemOffsets(outRect, view, parent, state);

        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

            // fullSpan
            if (layoutParams.isFullSpan()) {
                return;
            }

            // All of these use integer division. Example with space 10 and 3 columns: top and
            // bottom are 5, the first column gets right 3, the last column gets left 3, and a
            // middle column gets 3*2 = 6 on each side.
            outRect.top = space / 2;
            outRect.bottom = space / 2;

            if (layoutParams.getSpanIndex() == 0) {
                outRect.left = 0;
                outRect.right = space / columnCount;
            } else if (layoutParams.getSpanIndex() == columnCount - 1) {
                outRect.left = space / columnCount;
                outRect.right = 0;
            } else {
                outRect.left = space / columnCount * (columnCount - 1);
                outRect.right = space / columnCount * (columnCount - 1);
            }
        } else if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

            // fullSpan
            if (layoutParams.getSpanSize() != 1) {
                return;
            }

            // delta is 2 when space is odd, else 0. With space 9: 9 % 2f = 1, so delta = 2 and top
            // = 9/2 + 2 = 6.
            int delta = ((space % 2f) > 0 ? 2 : 0);
            outRect.top = space / 2 + delta;
            outRect.bottom = space / 2 + delta;

            // Example with space 10 and 3 columns, so delta is 0: span 0 gets left 10 and right 5.
            // Span 2 satisfies 2 % 2 == 0 and gets left 5 and right 10. Span 1 falls to the last
            // branch: left 5 + 0*(3-1) = 5, right 5.
            if (layoutParams.getSpanIndex() == 0) {
                outRect.left = space;
                outRect.right = space / 2 - delta;

            } else if (layoutParams.getSpanIndex() % (columnCount - 1) == 0) {
                outRect.left = space / 2 - delta;
                outRect.right = space;
            } else {
                outRect.left = space / 2 + delta * (columnCount - layoutParams.getSpanIndex());
                outRect.right = space / 2;
            }
        } else {
            // Linear and other layouts get the full space on every side.
            outRect.top = space;
            outRect.bottom = space;
            outRect.left = space;
            outRect.right = space;
        }
    }
}
