/*
 * Common abstract parent for RecyclerView holders; it adds no state and only passes the item view
 * up.
 */
package com.bratelio.sticker.moudle.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
