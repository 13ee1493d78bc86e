/*
 * Drives the home feed list, which mixes online content cards with ad slots and frames them with a
 * thin blank header and a footer. Creating a view dispatches on the view type: ad types get an ad
 * holder, and card data types get one of four card holders. Any other type falls back to the base
 * adapter. Binding a card passes it and the click listener to its holder. Binding an unloaded ad
 * slot starts a load; the callback stores the wrapper on the item on the UI thread and notifies a
 * change, so the next bind renders it and fires an impression.
 */
package com.bratelio.sticker.moudle.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.feed.FeedAdHelper;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.CommonFooterView;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterItem;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.base.FeedOnlineCard;
import com.bratelio.sticker.moudle.main.home.viewholder.CardAdItemViewHolder;
import com.bratelio.sticker.moudle.main.home.viewholder.CardViewHolder;
import com.bratelio.sticker.moudle.main.home.viewholder.PackCardViewHolder;
import com.bratelio.sticker.moudle.main.home.viewholder.PresetCardViewHolder;
import com.bratelio.sticker.moudle.main.home.viewholder.StickerCardViewHolder;
import com.bratelio.sticker.moudle.main.home.viewholder.UserCardViewHolder;
import com.bratelio.sticker.pojo.OnlineCardItem;

public class CardListAdapter extends CommonFeedAdapter {
    private static final String TAG = "UI.Adapter.Card";
    /**
     * Handed to every card holder on bind; it may be null, in which case title clicks do nothing.
     */
    private CardListAdapter.OnCardItemClickListener mOnCardItemClickListener;

    public CardListAdapter(LayoutInflater inflater, CardListAdapter.OnCardItemClickListener listener) {
        super(inflater);

        // Sets the inherited header item to a header-typed entry; onCreateHeaderView below
        // supplies its view.
        mHeaderItem = new HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER);
        this.mOnCardItemClickListener = listener;
    }

    private void doStartLoadAd(FeedAdItem adItem) {
        // Guards against duplicate requests when the same unloaded slot is bound again, for
        // example after scrolling away and back, before its first load finishes.
        if (adItem.isLoading()) {
            return;
        }
        // Marked as loading before the request starts, so a bind arriving while the request is in
        // flight hits the guard above.
        adItem.loading();

        AdManager.getInstance().startLoad(adItem.getItem(), new SimpleAdListener() {
            @Override
            public void onAdLoadSucc(AdInfo adInfo, AdWrapper wrapper, boolean isReload) {
                // The callback is hopped to the UI thread because RecyclerView change
                // notifications and view updates must run there.
                TaskHelper.execUI(() -> applyLoadedAd(wrapper, adItem));
            }

            // The impression fires when the ad is rendered into its slot. notifyItemChanged then
            // rebinds that slot so the stored wrapper gets rendered.
            private void applyLoadedAd(AdWrapper wrapper, FeedAdItem adItem) {
                adItem.setAdWrapper(wrapper);

                CardListAdapter.this.notifyItemChanged(adItem);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        RecyclerView.ViewHolder holder = super.onCreateFooterView(inflater, parent);
        // The cast is applied only when the base footer view is a CommonFooterView; any other
        // footer is returned unchanged.
        if (holder.itemView instanceof CommonFooterView) {
            ((CommonFooterView)holder.itemView).enableGpMore(false);
            ((CommonFooterView)holder.itemView).enableShowNoMore(false);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater inflater, ViewGroup parent) {
        View view = new View(inflater.getContext());
        // Full width and 8dp converted to pixels, giving an empty spacer above the first card.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(8));
        view.setLayoutParams(params);

        HeaderFooterViewHolder holder = new HeaderFooterViewHolder(view);
        // Marked full-span so that in a multi-column layout the spacer takes the whole row rather
        // than one cell.
        setFullSpan(holder);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every type inflates the same shared card layout, and each holder uses the containers it
        // needs; when control falls through to the base call, this inflated view goes unused.
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.card_common_holder, parent, false);

        // Ad view types are recognised first; only non-ad types are decoded into a card data type.
        if (FeedAdHelper.isFeedAdType(viewType)) {
            return CardAdItemViewHolder.create(itemView, viewType);
        } else {
            switch (FeedOnlineCard.getDataType(viewType)) {
                case PACK:
                    return new PackCardViewHolder(itemView);
                case STICKER:
                    return new StickerCardViewHolder(itemView);
                case USER:
                    return new UserCardViewHolder(itemView);
                case TOOLS:
                    return new PresetCardViewHolder(itemView);
                default:
                    // Unrecognised data types drop out of the switch to the base adapter below.
                    break;
            }
        }

        return super.onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        if (item instanceof FeedAdItem) {
            FeedAdItem adItem = (FeedAdItem) item;
            // A loaded ad renders only into an ad holder, and the impression is reported on each
            // such bind, including rebinds of the same slot.
            if (adItem.isLoaded()) {
                if (holder instanceof CardAdItemViewHolder) {
                    ((CardAdItemViewHolder)holder).render(adItem.getAdWrapper());
                    AdManager.getInstance().fireAdImpression(adItem.getAdWrapper());
                }
            } else {
                // An unloaded slot stays empty until the load callback notifies a change and
                // triggers a rebind.
                doStartLoadAd(adItem);
            }
        } else if (holder instanceof CardViewHolder
                && item instanceof FeedOnlineCard) {
            ((CardViewHolder) holder).render((FeedOnlineCard)item, mOnCardItemClickListener);
        } else {
            // Items that are neither ads nor cards bound to a card holder, such as the header and
            // footer, go to the base adapter.
            super.onBindViewHolder(holder, item);
        }
    }

    /**
     * onCardClicked is raised from a card's title area; onCardItemClicked carries one specific
     * item within a card.
     */
    public interface OnCardItemClickListener {
        void onCardClicked(FeedOnlineCard card);
        void onCardItemClicked(FeedOnlineCard card, OnlineCardItem cardItem);
    }
}
