/*
 * View holder for an input-panel sticker entry. render turns the item's path into a Uri, loads it
 * into the preview, and forwards clicks to the action.
 */
package com.bratelio.sticker.mvp.sticker;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedInputPanelItem;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseViewHolder;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;

public class StickerInputPanelViewHolder<T extends FeedInputPanelItem> extends StickerBaseViewHolder {
    private final SimpleDraweeView preview;

    public StickerInputPanelViewHolder(View v) {
        super(v);
        preview = v.findViewById(R.id.preview);
    }

    public void render(FeedInputPanelItem item, StickerBaseAdapter.OnItemAction action) {
        // Paths beginning with "res" go through UriUtils.parse, and all others through
        // UriUtils.parseUrl. getPath must not return null, because startsWith is called on it.
        Uri uri = item.getPath().startsWith("res") ? UriUtils.parse(item.getPath()) : UriUtils.parseUrl(item.getPath());
        ImageLoader.loadImage(preview, uri);
        itemView.setOnClickListener(v -> {
            // Clicks that ViewUtils judges too frequent for this view are dropped before they
            // reach the action.
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            if (action != null) {
                action.onClick(v, item);
            }
        });
    }
}
