/*
 * Binds a sticker template row: it loads the preview image and forwards taps on the row to the
 * item callback, doing nothing when no callback is given.
 */
package com.bratelio.sticker.mvp.sticker.adapter;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedStickerTemplateItem;
import com.bratelio.sticker.utils.ImageLoader;

public class StickerTemplateViewHolder<T extends FeedStickerTemplateItem> extends StickerBaseViewHolder {
    private final SimpleDraweeView preview;

    public StickerTemplateViewHolder(View itemView) {
        super(itemView);
        preview = itemView.findViewById(R.id.preview);
    }

    public void render(FeedStickerTemplateItem feedStickerItem, StickerBaseAdapter.OnItemAction<T> onItemAction) {
        ImageLoader.loadImage(preview, feedStickerItem.getImgUrl());

        // Unlike the group row, taps here are not checked for frequency.
        itemView.setOnClickListener(v -> {
            if (onItemAction != null) {
                onItemAction.onClick(v, (T) feedStickerItem);
            }
        });
    }
}
