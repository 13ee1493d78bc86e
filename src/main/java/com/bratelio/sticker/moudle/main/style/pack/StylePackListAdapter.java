/*
 * Adapter for the style pack list that builds StylePackItemViewHolder for online pack item types
 * and leaves every other type to PackBaseAdapter. Binding runs the base binding first, then
 * renders style cards with the listener passed at construction and the flag from setAdmin.
 */
package com.bratelio.sticker.moudle.main.style.pack;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;

public class StylePackListAdapter extends PackBaseAdapter {
    private boolean mIsAdmin = false;
    private static final String TAG = "Feed.Pack.Online";
    @NonNull
    private final OnPackItemClickedListener<FeedOnlinePackItem> mOnItemClickListener;

    public StylePackListAdapter(LayoutInflater inflater, @NonNull OnPackItemClickedListener<FeedOnlinePackItem> onPackItemClickListener) {
        super(inflater);
        mOnItemClickListener = onPackItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int sticker_pack_item) {
        // The view type decides the holder; online pack types get the pack_style_item layout.
        if (FeedOnlinePackItem.isOnlinePackItem(sticker_pack_item)) {
            return new StylePackItemViewHolder(inflater.inflate(R.layout.pack_style_item, viewGroup, false));
        } else {
            return super.onCreateViewHolder(inflater, viewGroup, sticker_pack_item);
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        super.onBindViewHolder(holder, item);
        // Both checks are needed because the base adapter can create other holders, and a
        // mismatched pair gets only the base binding.
        if (holder instanceof StylePackItemViewHolder && item instanceof FeedOnlinePackItem) {
            ((StylePackItemViewHolder) holder).render((FeedOnlinePackItem) item, mOnItemClickListener, mIsAdmin);
        }
    }

    /**
     * Only rows bound afterwards receive the new flag; nothing is rebound here.
     */
    public void setAdmin(boolean isAdmin) {
        mIsAdmin = isAdmin;
    }
}
