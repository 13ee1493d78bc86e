/*
 * Concrete holder with no fields or binding, for rows that need only their view.
 */
package com.bratelio.sticker.moudle.base;

import android.view.View;

import androidx.annotation.NonNull;

public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
