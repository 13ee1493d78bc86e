/*
 * Feeds local sticker packs into a RecyclerView list. Each local pack item gets a photo-specific
 * row, while other view types and the header and footer setup go to PackBaseAdapter. A header view
 * given to addHeaderView is stored, then wrapped in a holder when the base class asks for it. Each
 * rendered row forwards its clicks to the listener passed to the constructor.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFooterView;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterItem;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;

public class PhotoPackAdapter extends PackBaseAdapter {

    @NonNull
    private final OnPackItemClickedListener<FeedLocalPackItem> mOnItemClickListener;
    /**
     * Held until onCreateHeaderView wraps it, so addHeaderView must run first or the header holder
     * is built around a null view.
     */
    private View mHeaderView;

    public PhotoPackAdapter(LayoutInflater inflater, @NonNull OnPackItemClickedListener<FeedLocalPackItem> onItemClickListener) {
        super(inflater);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        // Only the view is stored here; the inherited header item marks that a header row exists.
        mHeaderItem = new HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        RecyclerView.ViewHolder holder = super.onCreateFooterView(inflater, parent);
        // The base footer may not be a CommonFooterView, so both footer options are switched off
        // only when it is.
        if (holder.itemView instanceof CommonFooterView) {
            ((CommonFooterView) holder.itemView).enableGpMore(false);
            ((CommonFooterView) holder.itemView).enableShowNoMore(false);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater inflater, ViewGroup parent) {
        HeaderFooterViewHolder holder = new HeaderFooterViewHolder(mHeaderView);
        setFullSpan(holder);
        return holder;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Local pack view types get the photo row layout; every other type keeps whatever holder
        // the base adapter builds.
        if (FeedLocalPackItem.isLocalPackItem(viewType)) {
            return new PhotoPackItemViewHolder(inflater.inflate(R.layout.photo_packs_item, parent, false));
        }

        return super.onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        super.onBindViewHolder(holder, item);

        // Both checks guard the casts, so rows of other types keep only the base binding.
        if (holder instanceof PhotoPackItemViewHolder && item instanceof FeedLocalPackItem) {
            ((PhotoPackItemViewHolder)holder).render((FeedLocalPackItem) item, mOnItemClickListener);
        }
    }


}
