/*
 * Shows a related online sticker's large thumbnail in the picker grid and reports taps on it
 * through ImagePickerAdapter.ItemClick.
 */
package com.bratelio.sticker.moudle.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.ViewUtils;

public class OnlineStickerViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView preview;

    public OnlineStickerViewHolder(@NonNull View itemView) {
        super(itemView);
        this.preview = itemView.findViewById(R.id.preview);
    }

    public void render(OnlineSticker item, boolean multiMode, ImagePickerAdapter.ItemClick itemClick) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // In multi-choice mode the row shrinks to zero size as well as being hidden, so it leaves
        // no gap in the grid; otherwise it fills the width.
        if (multiMode) {
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The size is reapplied on every bind because a recycled row may still carry the size set
        // for the other mode.
        itemView.setLayoutParams(layoutParams);
        itemView.setVisibility(multiMode ? View.GONE : View.VISIBLE);

        ImageLoader.loadImage(preview, item.getThumbWithSize(OnlineSticker.ThumbSize.LARGE));
        preview.setOnClickListener((v -> {
            // The tap is ignored when there is no listener or when ViewUtils.isClickTooFrequently
            // flags a repeated tap.
            if (itemClick != null && !ViewUtils.isClickTooFrequently(v)) {
                itemClick.onTapRelatedItem(item);
            }
        }));
    }
}
