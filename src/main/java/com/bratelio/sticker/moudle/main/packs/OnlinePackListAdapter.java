/*
 * Adapter for online sticker-pack feeds that adds one row type on top of PackBaseAdapter. View
 * types recognised by FeedOnlinePackItem get an OnlinePackItemViewHolder inflated from
 * pack_online_item, and every other type falls back to the base class. On bind the base class runs
 * first, then online rows are rendered with the fixed click listener and the current admin flag.
 */
package com.bratelio.sticker.moudle.main.packs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.moudle.packs.viewholder.OnlinePackItemViewHolder;

public class OnlinePackListAdapter extends PackBaseAdapter {
    private final static String TAG = "Feed.Pack.Online";

    /**
     * Read at bind time, so a change affects only rows bound afterwards unless the list is
     * rebound.
     */
    private boolean mIsAdmin = false;
    /**
     * Passed into each holder's constructor, so setUiStyle must run before rows are created;
     * holders already made keep their old style.
     */
    private int uiStyle;

    @NonNull
    private final OnPackItemClickedListener<FeedOnlinePackItem> mOnItemClickListener;

    public OnlinePackListAdapter(LayoutInflater inflater,
                                 @NonNull OnPackItemClickedListener<FeedOnlinePackItem> listener) {
        super(inflater);
        mOnItemClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (FeedOnlinePackItem.isOnlinePackItem(viewType)) {
            return new OnlinePackItemViewHolder(inflater.inflate(R.layout.pack_online_item, parent, false), uiStyle);
        }
        return super.onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem msgItem) {
        super.onBindViewHolder(holder, msgItem);
        // Both checks are needed because the base class may create and bind other holder and item
        // types.
        if (holder instanceof OnlinePackItemViewHolder && msgItem instanceof FeedOnlinePackItem) {
            ((OnlinePackItemViewHolder) holder).render((FeedOnlinePackItem) msgItem, mOnItemClickListener, mIsAdmin);
        }
    }

    public void setAdmin(boolean admin) {
        mIsAdmin = admin;
    }

    public void setUiStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }
}
