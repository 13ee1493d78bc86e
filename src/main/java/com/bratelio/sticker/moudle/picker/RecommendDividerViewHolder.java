/*
 * Plain holder for the divider row; the adapter sets it to full span and hides it in multi-choice
 * mode.
 */
package com.bratelio.sticker.moudle.picker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecommendDividerViewHolder extends RecyclerView.ViewHolder {
    public RecommendDividerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
