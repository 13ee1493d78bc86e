package com.bratelio.sticker.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.appertizers.Logger;

/**
 * A vertical LinearLayoutManager whose layout pass survives the adapter changing under it: the
 * IndexOutOfBoundsException is logged and that pass is skipped.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "WrapContentLinearLM";

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e(TAG, "onLayoutChildren", e);
        }
    }
}
