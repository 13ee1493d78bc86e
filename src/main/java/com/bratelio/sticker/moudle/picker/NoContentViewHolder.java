/*
 * Plain holder for the no-content row; the adapter only sets it to span the full width.
 */
package com.bratelio.sticker.moudle.picker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NoContentViewHolder extends RecyclerView.ViewHolder {

    public NoContentViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
