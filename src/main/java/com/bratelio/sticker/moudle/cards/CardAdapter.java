/*
 * Maps card view type codes to their view holders and hands item clicks to a listener supplied by
 * whoever creates the adapter. The codes 101, 201, 301 and 302 match the style constants in
 * CardFragment; any other code is handled by the base adapter. On bind, each card holder gets its
 * FeedOnlineCardItem together with the shared listener.
 */
package com.bratelio.sticker.moudle.cards;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.CommonFooterView;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlineCardItem;

public class CardAdapter extends CommonFeedAdapter {
    private static final String TAG = "CardAdapter";

    private OnItemClickListener mOnItemClickListener;

    public CardAdapter(LayoutInflater inflater, OnItemClickListener onItemClickListener) {
        super(inflater);

        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        RecyclerView.ViewHolder footerHolder = super.onCreateFooterView(inflater, parent);
        // Turns off the footer's "more" option only when the footer is a CommonFooterView; any
        // other footer is returned unchanged.
        if (footerHolder.itemView instanceof CommonFooterView) {
            ((CommonFooterView) footerHolder.itemView).enableGpMore(false);
        }
        return footerHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (viewType) {
            case 101: {
                return new CardPackViewHolder(inflater.inflate(R.layout.card_data_pack_viewholder, parent, false));
            }

            case 201: {
                return new CardStickerViewHolder(inflater.inflate(R.layout.card_data_sticker_viewholder, parent, false));
            }

            // Both user styles share one layout, and viewType is passed on so the holder can pick
            // the count wording.
            case 301:
            case 302: {
                return new CardUserViewHolder(inflater.inflate(R.layout.card_data_user_viewholder, parent, false), viewType);
            }

            default: {
                return super.onCreateViewHolder(inflater, parent, viewType);
            }

        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        // Only a card holder paired with a card item is rendered; this override does not call
        // super, so any other pairing gets no binding here.
        if (holder instanceof CardItemViewHolder && item instanceof FeedOnlineCardItem) {
            // An exception from render is logged and swallowed, so a bad item leaves its row
            // partly filled instead of breaking the whole list.
            try {
                ((CardItemViewHolder)holder).render((FeedOnlineCardItem) item, mOnItemClickListener);
            }catch (Exception e) {
                Logger.e(TAG, e);
            }

        }
    }

    /**
     * Invoked by the holders after their rapid-click check passes.
     */
    public interface OnItemClickListener  {
        void onItemClicked(FeedOnlineCardItem item);
    }
}
