/*
 * Wraps an ad-specific view holder so a feed ad can sit in the card list as a card row, with ad
 * drawing delegated to the wrapped holder.
 */
package com.bratelio.sticker.moudle.main.home.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.helper.AdImplViewHelper;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.moudle.base.EmptyViewHolder;
import com.bratelio.sticker.moudle.base.FeedOnlineCard;
import com.bratelio.sticker.moudle.main.home.CardListAdapter;

public class CardAdItemViewHolder extends CardViewHolder {
    private static final String TAG = "UI.Card.AD";

    private BaseAdImplViewHolder mAdImplViewHolder;

    /**
     * Asks AdImplViewHelper for an ad holder that matches viewType. When that returns null, an
     * EmptyViewHolder on the given parent is returned instead, so callers cannot assume the result
     * is a CardAdItemViewHolder.
     */
    public static BaseViewHolder create(ViewGroup parent, int viewType) {
        BaseAdImplViewHolder adImplViewHolder = AdImplViewHelper.createAdImplViewHolder(parent, viewType);
        if (adImplViewHolder != null) {
            CardAdItemViewHolder itemViewHolder = new CardAdItemViewHolder(adImplViewHolder.getItemView());
            itemViewHolder.mAdImplViewHolder = adImplViewHolder;
            return itemViewHolder;
        }

        return new EmptyViewHolder(parent);
    }

    public CardAdItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Left empty because ad content is drawn by render(AdWrapper), not from card data.
     */
    @Override
    public void renderContent(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {

    }

    public void render(AdWrapper wrapper) {
        if (wrapper == null) {
            return;
        }

        mAdImplViewHolder.bindAd(wrapper);
    }
}
