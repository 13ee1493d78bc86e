/*
 * Fits the shared sticker feed adapter to the style layout. View types accepted by
 * FeedStickerItem.isStickerItem get a StyleStickerViewHolder inflated from
 * sticker_style_viewholder, while other types fall through to StickerBaseAdapter.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;

public class StyleStickerAdapter extends StickerBaseAdapter {


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        // Style holders are rendered with the inherited mOnItemAction first, and super still runs
        // afterwards for every holder, so base binding is applied on top.
        if (holder instanceof StyleStickerViewHolder && item instanceof FeedStickerItem) {
            ((StyleStickerViewHolder) holder).render((FeedStickerItem) item, mOnItemAction);
        }
        super.onBindViewHolder(holder, item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                                         ViewGroup parent, int viewType) {
        if (FeedStickerItem.isStickerItem(viewType)) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            return new StyleStickerViewHolder(inflater.inflate(R.layout.sticker_style_viewholder, parent,false));
        }
        return super.onCreateViewHolder(inflater, parent, viewType);
    }

    public StyleStickerAdapter(@NonNull LayoutInflater inflater, OnItemAction onItemAction) {
        super(inflater, onItemAction);
    }
}
