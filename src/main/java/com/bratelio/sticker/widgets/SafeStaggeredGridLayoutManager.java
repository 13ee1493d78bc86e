package com.bratelio.sticker.widgets;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrolin.common.appertizers.Logger;

/**
 * StaggeredGridLayoutManager that survives adapter data changing under it: the "Inconsistency
 * detected" IndexOutOfBoundsException of a layout or scroll pass is logged and that pass is
 * skipped, instead of crashing the app.
 */
public class SafeStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private static final String TAG = "SafeStaggeredGridLM";

    public SafeStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e(TAG, "onLayoutChildren", e);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e(TAG, "scrollVerticallyBy", e);
            return 0;
        }
    }
}
