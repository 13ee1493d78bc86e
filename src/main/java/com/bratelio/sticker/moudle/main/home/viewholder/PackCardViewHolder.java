/*
 * Renders pack cards by inflating a stub in the card layout with one of two pack layouts, then
 * treating each child of the pack content as a slot filled from the card's previews. Slots beyond
 * the number of previews are hidden, and within a slot up to four images are loaded from that
 * preview's image list. CARD_PACK_2 selects the 102 layout, which has no update time, and every
 * other type uses the 101 layout. Tapping a filled slot reports the card and that preview to the
 * listener.
 */
package com.bratelio.sticker.moudle.main.home.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedOnlineCard;
import com.bratelio.sticker.moudle.main.home.CardListAdapter;
import com.bratelio.sticker.moudle.main.home.CardSupport;
import com.bratelio.sticker.pojo.OnlineCard;
import com.bratelio.sticker.pojo.OnlineCardItem;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.TimeUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;

public class PackCardViewHolder extends CardViewHolder {
    private static final String TAG = "UI.Card.Pack";

    public PackCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Holds one entry per child of card_pack_content, in child order, and stays null until the
     * stub has been inflated.
     */
    private ViewGroup[] mPackItemViews;
    private void initPackItemViews(@LayoutRes int layoutId) {
        ViewStub layoutStub = itemView.findViewById(R.id.card_pack_layout);
        // The stub is inflated only once: after inflate() it is detached, so getParent() is null
        // and a later bind keeps the slots found the first time. A missing stub leaves
        // mPackItemViews null, which the render methods treat as nothing to draw.
        if (layoutStub == null || layoutStub.getParent() == null) {
            return;
        }
        layoutStub.setLayoutResource(layoutId);
        layoutStub.inflate();

        ViewGroup packContent = itemView.findViewById(R.id.card_pack_content);
        mPackItemViews = new ViewGroup[packContent.getChildCount()];
        for (int i=0; i<mPackItemViews.length; i++) {
            mPackItemViews[i] = (ViewGroup) packContent.getChildAt(i);
        }
    }

    @SuppressLint("SetTextI18n")
    private void renderPackStyle101(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        OnlineCard cardData = card.getItem();
        if (cardData == null) {
            return;
        }

        initPackItemViews(R.layout.card_pack_content_101);
        if (mPackItemViews == null) {
            return;
        }

        // Slots and previews are matched by index, so 3 slots and 2 previews fill slots 0 and 1
        // and set slot 2 to GONE.
        int previewCnt = cardData.getPreviews().size();
        for (int i=0; i<mPackItemViews.length; i++) {
            ViewGroup packView = mPackItemViews[i];
            if (i >= previewCnt) {
                packView.setVisibility(View.GONE);
                continue;
            }

            packView.setVisibility(View.VISIBLE);
            OnlineCardItem cardItem = cardData.getPreviews().get(i);

            LinearLayout imageContainerLayout = packView.findViewById(R.id.sticker_packs_list_item_image_list);
            // The array is fixed at four. Entries stay null for children that are not
            // RectSimpleDraweeView, and the second loop skips those.
            RectSimpleDraweeView[] stickerImageViews = new RectSimpleDraweeView[4];
            TextView packName = packView.findViewById(R.id.sticker_pack_title);
            TextView packPublisher = packView.findViewById(R.id.sticker_pack_publisher);
            TextView downloadCount = packView.findViewById(R.id.download_count);
            TextView updateTime = packView.findViewById(R.id.update_time);

            packName.setText(TextUtilsEx.trim(cardItem.getTitle()));
            // The subtitle is shown as the publisher with an "@" prefix.
            packPublisher.setText("@" + cardItem.getSubtitle());
            downloadCount.setText(String.valueOf(cardItem.getCount()));
            updateTime.setText(TimeUtils.formatDate(cardItem.getUpdateTime()));

            for (int j=0; j<imageContainerLayout.getChildCount(); j++) {
                if (!(imageContainerLayout.getChildAt(j) instanceof RectSimpleDraweeView)) {
                    continue;
                }
                stickerImageViews[j] = (RectSimpleDraweeView) imageContainerLayout.getChildAt(j);
                stickerImageViews[j].setRatio(1f);
            }

            for (int j = 0; j < stickerImageViews.length; j++) {
                RectSimpleDraweeView imageView = stickerImageViews[j];
                if (imageView == null) {
                    continue;
                }

                // Extra image views become INVISIBLE rather than GONE so they keep their layout
                // space; with 4 views and 2 images, views 2 and 3 are hidden.
                if (j >= cardItem.getImgs().size()) {
                    imageView.setVisibility(View.INVISIBLE);
                    continue;
                }
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView, cardItem.getImgs().get(j));
            }

            // The click handler captures this bind's card and preview, a rebind replaces it, and
            // rapid repeat taps are dropped.
            packView.setOnClickListener(v -> {
                if (ViewUtils.isClickTooFrequently(v)) {
                    return;
                }
                listener.onCardItemClicked(card, cardItem);
            });
        }
    }

    /**
     * Fills slots the same way as renderPackStyle101, but with the 102 layout, no update time and
     * no ratio set on the image views.
     */
    @SuppressLint("SetTextI18n")
    private void renderPackStyle102(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        OnlineCard cardData = card.getItem();
        if (cardData == null) {
            return;
        }

        initPackItemViews(R.layout.card_pack_content_102);
        if (mPackItemViews == null) {
            return;
        }

        int previewCnt = cardData.getPreviews().size();
        for (int i=0; i<mPackItemViews.length; i++) {
            ViewGroup packView = mPackItemViews[i];
            if (i >= previewCnt) {
                packView.setVisibility(View.GONE);
                continue;
            }

            packView.setVisibility(View.VISIBLE);
            OnlineCardItem cardItem = cardData.getPreviews().get(i);

            ViewGroup imageContainerLayout = packView.findViewById(R.id.sticker_packs_list_item_image_list);
            // Image views are collected by child index as in the 101 variant, but any
            // SimpleDraweeView child is accepted.
            SimpleDraweeView[] stickerImageViews = new SimpleDraweeView[4];
            TextView packName = packView.findViewById(R.id.sticker_pack_title);
            TextView packPublisher = packView.findViewById(R.id.sticker_pack_publisher);
            TextView downloadCount = packView.findViewById(R.id.download_count);

            packName.setText(TextUtilsEx.trim(cardItem.getTitle()));
            packPublisher.setText("@" + cardItem.getSubtitle());
            downloadCount.setText(String.valueOf(cardItem.getCount()));

            for (int j=0; j<imageContainerLayout.getChildCount(); j++) {
                if (!(imageContainerLayout.getChildAt(j) instanceof SimpleDraweeView)) {
                    continue;
                }
                stickerImageViews[j] = (SimpleDraweeView) imageContainerLayout.getChildAt(j);
            }

            for (int j = 0; j < stickerImageViews.length; j++) {
                SimpleDraweeView imageView = stickerImageViews[j];
                if (imageView == null) {
                    continue;
                }

                // As in the 101 variant, image views past the end of the preview's image list are
                // made INVISIBLE.
                if (j >= cardItem.getImgs().size()) {
                    imageView.setVisibility(View.INVISIBLE);
                    continue;
                }
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView, cardItem.getImgs().get(j));
            }

            packView.setOnClickListener(v -> {
                if (ViewUtils.isClickTooFrequently(v)) {
                    return;
                }
                listener.onCardItemClicked(card, cardItem);
            });
        }
    }

    @Override
    public void renderContent(FeedOnlineCard card, CardListAdapter.OnCardItemClickListener listener) {
        // The pack body is shown and the preset container hidden, because both live in the shared
        // card layout.
        mContentContainer.setVisibility(View.VISIBLE);
        mPresetContentContainer.setVisibility(View.GONE);

        // Only CARD_PACK_2 picks the 102 style, and CARD_PACK_1 or any other type falls back to
        // 101.
        if (card.getItemType() != CardSupport.CARD_PACK_2) {
            renderPackStyle101(card, listener);
        } else {
            renderPackStyle102(card, listener);
        }
    }
}
