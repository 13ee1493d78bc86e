/*
 * Caches the preview image, the add placeholder and the tray flag of one sticker cell; the adapter
 * toggles their visibility on each bind.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public class PackDetailStickerViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView stickerPreviewView;
    public View stickerAddView;
    public View stickerTrayFlag;

    PackDetailStickerViewHolder(View v) {
        super(v);
        stickerPreviewView = v.findViewById(R.id.sticker_preview);
        stickerAddView = v.findViewById(R.id.sticker_add);
        stickerTrayFlag = v.findViewById(R.id.tray_flag);
    }
}
