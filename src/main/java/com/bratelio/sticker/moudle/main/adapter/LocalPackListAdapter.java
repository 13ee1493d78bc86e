/*
 * Adapter for a list of local sticker packs, built on the pack base adapter. View types recognised
 * as local pack items get a row inflated from the sticker pack list layout and are rendered with
 * the click listener given at construction. Every other view type, and the shared binding step, go
 * to the base class.
 */
package com.bratelio.sticker.moudle.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.moudle.packs.viewholder.LocalPackItemViewHolder;

public class LocalPackListAdapter extends PackBaseAdapter {

    private static final String TAG = "StickerPackListAdapter";

    @NonNull
    private final OnPackItemClickedListener<FeedLocalPackItem> mOnItemClickListener;

    public LocalPackListAdapter(LayoutInflater layoutInflater,
                           OnPackItemClickedListener<FeedLocalPackItem> onItemClickListener) {
        super(layoutInflater);
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Only view types that FeedLocalPackItem reports as local pack items get the local row;
        // any other type falls through to the base class, so a feed with mixed item kinds still
        // gets holders.
        if (FeedLocalPackItem.isLocalPackItem(viewType)) {
            return new LocalPackItemViewHolder(layoutInflater.inflate(R.layout.sticker_packs_list_item, parent, false));
        }
        return super.onCreateViewHolder(layoutInflater, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem feedItem) {
        // The base binding runs first for every item. The local render is added only when both the
        // holder and the item are the local pack kinds, so a mismatched pair keeps the base
        // binding alone.
        super.onBindViewHolder(holder, feedItem);

        if (holder instanceof LocalPackItemViewHolder && feedItem instanceof FeedLocalPackItem) {
            ((LocalPackItemViewHolder) holder).render(((FeedLocalPackItem) feedItem), mOnItemClickListener);
        }
    }
}
