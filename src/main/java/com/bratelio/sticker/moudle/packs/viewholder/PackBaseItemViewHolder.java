/*
 * Common base type for the pack list holders; it adds nothing to BaseViewHolder beyond its
 * constructor.
 */
package com.bratelio.sticker.moudle.packs.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.bratelio.sticker.moudle.base.BaseViewHolder;

public class PackBaseItemViewHolder extends BaseViewHolder {

    public PackBaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
