/*
 * Binds sticker cards into the regular content container and hides the preset container. Item type
 * 202 gets a list of entries with author, date and count, while every other type gets a grid of
 * three cells per row. Both styles inflate a stub once, then on every bind walk the inflated
 * children, match them to card.getPreviews() by index, hide the slots beyond the preview count,
 * and report taps through listener.onCardItemClicked with the tapped preview. A card whose item is
 * null is left unbound.
 */
package com.bratelio.sticker.moudle.main.home.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedOnlineCard;
import com.bratelio.sticker.moudle.main.home.CardListAdapter;
import com.bratelio.sticker.pojo.OnlineCard;
import com.bratelio.sticker.pojo.OnlineCardItem;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TimeUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;

public class StickerCardViewHolder extends CardViewHolder {
    private static final String TAG = "UI.Card.Sticker";

    public StickerCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void renderContent(FeedOnlineCard feedCard, CardListAdapter.OnCardItemClickListener listener) {
        mContentContainer.setVisibility(View.VISIBLE);
        mPresetContentContainer.setVisibility(View.GONE);
        // Any item type other than 202, including unknown ones, is drawn as the grid style 201.
        if (feedCard.getItemType() != 202) {
            renderStickerStyle201(feedCard, listener);
        } else {
            renderStickerStyle202(feedCard, listener);
        }
    }

    private void renderStickerStyle201(FeedOnlineCard feedCard, CardListAdapter.OnCardItemClickListener listener) {
        OnlineCard card = feedCard.getItem();
        if (card == null) return;

        // The stub is inflated once; cells are collected on every bind so a reused holder
        // refreshes all of them.
        SimpleDraweeView[] rentStickers = new SimpleDraweeView[0];
        ViewStub contentStub = itemView.findViewById(R.id.card_sticker_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.inflate();
        }
        // Each child of card_sticker_content is a row. Each row's card_sticker_group holds the
        // cells, which are stored flat at row * 3 + column. For example, row 1, column 2 goes to
        // index 5, so the layout is expected to have three cells per row.
        ViewGroup contentGroup = itemView.findViewById(R.id.card_sticker_content);
        int count = contentGroup.getChildCount();

        rentStickers = new SimpleDraweeView[count * 3];
        for (int i = 0; i < count; i++) {
            View containerView = contentGroup.getChildAt(i);
            ViewGroup itemGroup = containerView.findViewById(R.id.card_sticker_group);
            for (int j = 0; j < itemGroup.getChildCount(); j++) {
                rentStickers[i * 3 + j] = (SimpleDraweeView) itemGroup.getChildAt(j);
            }
        }

        int visibleCount = card.getPreviews().size();
        for (int i = 0; i < rentStickers.length; i++) {
            SimpleDraweeView rentSticker = rentStickers[i];
            if (i >= visibleCount) {
                // keep row alignment: hide in place if the row's first cell is shown, otherwise collapse
                int mod = i % 3;
                // With 6 cells and 4 previews: index 4 has mod 1, and cell 3 is visible, so index
                // 4 becomes INVISIBLE, and so does index 5. With 3 previews, index 3 has mod 0 and
                // becomes GONE, so indexes 4 and 5 also become GONE and the empty row collapses.
                if (mod == 0 || rentStickers[i - mod].getVisibility() != View.VISIBLE) {
                    rentSticker.setVisibility(View.GONE);
                } else {
                    rentSticker.setVisibility(View.INVISIBLE);
                }
                continue;
            }

            if (rentSticker instanceof RectSimpleDraweeView) {
                ((RectSimpleDraweeView) rentSticker).setRatio(1f);
            }
            rentSticker.setVisibility(View.VISIBLE);
            // Resets the cell to the sticker_error drawable before the new preview icon is
            // requested. This keeps a reused cell from keeping the old card's image as its
            // content.
            rentSticker.setImageResource(R.drawable.sticker_error);
            ImageLoader.loadImage(rentSticker, card.getPreviews().get(i).getIcon());
            // The index is copied into a final local for the lambda. The click re-reads
            // getPreviews() at that index when tapped.
            int index = i;
            rentSticker.setOnClickListener(v -> {
                if (ViewUtils.isClickTooFrequently(v)) return;
                listener.onCardItemClicked(feedCard, card.getPreviews().get(index));
            });
        }
    }

    /**
     * Uses the card_user_layout stub with the card_sticker_content_202 layout. Each child of
     * card_sticker_content is one entry group, filled with the preview's icon, subtitle as the
     * author, formatted update time and count. Groups beyond the preview count become GONE.
     */
    private void renderStickerStyle202(FeedOnlineCard feedCard, CardListAdapter.OnCardItemClickListener listener) {
        OnlineCard card = feedCard.getItem();
        if (card == null) return;

        ViewStub contentStub = itemView.findViewById(R.id.card_user_layout);
        if (contentStub != null && contentStub.getParent() != null) {
            contentStub.setLayoutResource(R.layout.card_sticker_content_202);
            contentStub.inflate();
        }

        ViewGroup itemContainer = itemView.findViewById(R.id.card_sticker_content);
        int count = itemContainer.getChildCount();

        ViewGroup[] rentItemGroups = new ViewGroup[count];
        for (int i = 0; i < count; i++) {
            rentItemGroups[i] = (ViewGroup) itemContainer.getChildAt(i);
        }

        int visibleCount = card.getPreviews().size();
        for (int i = 0; i < rentItemGroups.length; i++) {
            ViewGroup rentItemGroup = rentItemGroups[i];
            if (i >= visibleCount) {
                rentItemGroup.setClickable(false);
                rentItemGroup.setVisibility(View.GONE);
                continue;
            }
            // The setOnClickListener call below makes a shown group clickable again, so this
            // setClickable(false) stays in effect only for hidden groups.
            rentItemGroup.setClickable(false);
            rentItemGroup.setVisibility(View.VISIBLE);
            OnlineCardItem cardItem = card.getPreviews().get(i);
            RectSimpleDraweeView imageView = rentItemGroup.findViewById(R.id.sticker_image);
            imageView.setRatio(1f);
            imageView.setImageResource(R.drawable.sticker_error);
            ImageLoader.loadImage(imageView, cardItem.getIcon());
            TextView author = rentItemGroup.findViewById(R.id.author_name);
            author.setText(cardItem.getSubtitle());
            TextView time = rentItemGroup.findViewById(R.id.update_time);
            time.setText(TimeUtils.formatDate(cardItem.getUpdateTime()));
            TextView totalDownload = rentItemGroup.findViewById(R.id.download_count);
            totalDownload.setText(String.valueOf(cardItem.getCount()));
            // Unlike style 201, the preview object itself is captured, not re-read by index at tap
            // time.
            rentItemGroup.setOnClickListener(v -> {
                if (ViewUtils.isClickTooFrequently(v)) return;
                listener.onCardItemClicked(feedCard, cardItem);
            });
        }
    }
}
