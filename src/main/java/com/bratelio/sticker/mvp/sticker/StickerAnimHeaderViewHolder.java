/*
 * View holder for an animated header entry in a sticker list. render loads the item's image URL
 * into the preview and forwards clicks to the given action.
 */
package com.bratelio.sticker.mvp.sticker;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedStickerAnimHeaderItem;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseViewHolder;
import com.bratelio.sticker.utils.ImageLoader;

public class StickerAnimHeaderViewHolder<T extends FeedStickerAnimHeaderItem> extends StickerBaseViewHolder {
    private final SimpleDraweeView preview;

    public StickerAnimHeaderViewHolder(View v) {
        super(v);
        preview = v.findViewById(R.id.preview);
    }

    public void render(FeedStickerAnimHeaderItem item, StickerBaseAdapter.OnItemAction<T> action) {
        ImageLoader.loadImage(preview, item.getImgUrl());
        itemView.setOnClickListener(v -> {
            if (action != null) {
                // The cast to T is unchecked under erasure, so a mismatched T only shows up where
                // the action's code uses the item.
                action.onClick(v, (T) item);
            }
        });
    }
}
