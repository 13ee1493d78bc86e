/*
 * Item spacing for the sticker list. The header position gets no side or top gap and only a
 * quarter-space bottom gap, and every other item uses SpaceItemDecoration. removeHeaderIndex sets
 * headerIndex to -1, so position 0 then gets the parent's spacing too.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.utils.SpaceItemDecoration;

public class StickerSpaceItemDecoration extends SpaceItemDecoration {
    private int space;
    private int headerIndex = 0;

    public StickerSpaceItemDecoration(int space, int orientation) {
        super(space, orientation);
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (position == headerIndex) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            // Integer division: space 16 gives 4, and space 3 gives 0.
            outRect.bottom = space / 4;
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    public void removeHeaderIndex() {
        this.headerIndex = -1;
    }
}
