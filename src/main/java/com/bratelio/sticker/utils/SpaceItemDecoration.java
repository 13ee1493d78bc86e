package com.bratelio.sticker.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps for lists and grids: space between columns (none at the left and right edges) and
 * below every item. columnCount is the grid's span count; 1 makes a plain list. In a horizontal
 * LinearLayoutManager the gap goes after each item instead. Example: space 12 with 3 columns gives
 * offsets left/right of 0/8, 4/4 and 8/0.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int columnCount;

    public SpaceItemDecoration(int space, int columnCount) {
        this.space = space;
        this.columnCount = Math.max(1, columnCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, space, 0);
            return;
        }
        int column;
        ViewGroupParams params = ViewGroupParams.of(view);
        if (params.fullSpan) {
            outRect.set(0, 0, 0, space);
            return;
        }
        column = params.spanIndex >= 0 ? params.spanIndex : parent.getChildAdapterPosition(view) % columnCount;
        if (column < 0) {
            column = 0;
        }
        outRect.left = space * column / columnCount;
        outRect.right = space - space * (column + 1) / columnCount;
        outRect.top = 0;
        outRect.bottom = space;
    }

    /**
     * The span position the grid layout managers report for the view; -1 when they give none.
     */
    private static final class ViewGroupParams {
        final int spanIndex;
        final boolean fullSpan;

        private ViewGroupParams(int spanIndex, boolean fullSpan) {
            this.spanIndex = spanIndex;
            this.fullSpan = fullSpan;
        }

        static ViewGroupParams of(View view) {
            Object lp = view.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                return new ViewGroupParams(p.getSpanIndex(), p.isFullSpan());
            }
            if (lp instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams p = (GridLayoutManager.LayoutParams) lp;
                return new ViewGroupParams(p.getSpanIndex(), false);
            }
            return new ViewGroupParams(-1, false);
        }
    }
}
