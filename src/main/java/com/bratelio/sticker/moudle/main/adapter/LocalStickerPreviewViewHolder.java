/*
 * Looks up the preview image and cover views once from a sticker cell layout, so
 * LocalStickerPreviewAdapter can size and bind them without searching the view tree again.
 */
package com.bratelio.sticker.moudle.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public class LocalStickerPreviewViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView stickerPreviewView;
    public View coverView;

    LocalStickerPreviewViewHolder(View itemView) {
        super(itemView);
        this.stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
        this.coverView = itemView.findViewById(R.id.block_cover);
    }
}
