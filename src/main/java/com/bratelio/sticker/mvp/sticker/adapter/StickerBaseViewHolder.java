/*
 * Common base for the sticker list's view holders; it only passes the row view up to
 * BaseViewHolder.
 */
package com.bratelio.sticker.mvp.sticker.adapter;

import android.view.View;

import com.bratelio.sticker.moudle.base.BaseViewHolder;

public class StickerBaseViewHolder extends BaseViewHolder {

    public StickerBaseViewHolder(View itemView) {
        super(itemView);
    }
}
