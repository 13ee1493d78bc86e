/*
 * Extends PackBaseAdapter with one extra row type. Types that FeedWAPackItem.isWAPackItem accepts
 * are inflated from sticker_wa_packs_list_item into a WAPackItemViewHolder. Each such row is
 * rendered with the click listener given at construction, and every other type goes to the base
 * adapter.
 */
package com.bratelio.sticker.moudle.main.packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedWAPackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.moudle.packs.viewholder.WAPackItemViewHolder;

public class WAPackListAdapter extends PackBaseAdapter {
    private final static String TAG = "Feed.Pack.WA";

    /**
     * Required at construction and passed into each WA row render, so row taps reach the owning
     * fragment.
     */
    @NonNull
    private final OnPackItemClickedListener<FeedWAPackItem> mOnItemClickListener;

    public WAPackListAdapter(LayoutInflater inflater, @NonNull OnPackItemClickedListener<FeedWAPackItem> listener) {
        super(inflater);

        mOnItemClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int itemType) {
        if (FeedWAPackItem.isWAPackItem(itemType)) {
            LayoutInflater mInflater = inflater;
            View view = mInflater.inflate(R.layout.sticker_wa_packs_list_item, parent, false);
            return new WAPackItemViewHolder(view);
        }
        return super.onCreateViewHolder(inflater, parent, itemType);
    }

    /**
     * Base binding runs first. The WA render is added only when both the holder and the item are
     * WA types; any other pairing keeps just the base binding.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, FeedItem feedItem) {
        super.onBindViewHolder(viewHolder, feedItem);

        if (viewHolder instanceof WAPackItemViewHolder) {
            if (feedItem instanceof FeedWAPackItem) {
                ((WAPackItemViewHolder) viewHolder).render((FeedWAPackItem) feedItem, this.mOnItemClickListener);
            }
        }
    }
}
