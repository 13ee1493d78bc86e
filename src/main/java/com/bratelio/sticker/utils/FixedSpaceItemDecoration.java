/*
 * A RecyclerView decoration that pads every item by the same space on all four sides. Neighbouring
 * items end up 2 × space apart, while the list edges get a single space; for example, space 8
 * gives 16 px between items and 8 px at the border.
 */
package com.bratelio.sticker.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FixedSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "SpaceItemDecoration";
    private int space = 0;
    private int columnCount;

    public FixedSpaceItemDecoration(int space, int columnCount) {
        this.space = space;
        this.columnCount = columnCount;
    }

    private boolean mClipEdge;

    public FixedSpaceItemDecoration(int space, int columnCount, boolean clipEdge) {
        this.space = space;
        this.mClipEdge = clipEdge;
        this.columnCount = columnCount;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The same offset is used for every item, whatever its position or column.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }
}
