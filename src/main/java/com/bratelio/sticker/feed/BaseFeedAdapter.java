/*
 * Adapts HeaderFooterRecyclerAdapter for feeds by creating no header or footer holders by default;
 * subclasses override the one they need, as CommonFeedAdapter does for the footer.
 */
package com.bratelio.sticker.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFeedAdapter<T, FD> extends HeaderFooterRecyclerAdapter<T, FD> {

    public BaseFeedAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

}
