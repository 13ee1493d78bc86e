/*
 * Common base for the card holders; CardAdapter binds any holder of this type by calling render
 * with the card item and the shared click listener.
 */
package com.bratelio.sticker.moudle.cards;

import android.view.View;

import androidx.annotation.NonNull;

import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.moudle.base.FeedOnlineCardItem;

public abstract class CardItemViewHolder extends BaseViewHolder {
    public CardItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void render(FeedOnlineCardItem item, CardAdapter.OnItemClickListener clickListener);
}
