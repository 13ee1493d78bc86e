/*
 * Renders a sticker pack card. It shows the title, the subtitle prefixed with "@" as the
 * publisher, the formatted update time, the count, the icon in the avatar slot, and up to four
 * sticker previews. The constructor collects the preview views from the image container by
 * position. Each render refills the text and images, then installs a click handler that ignores
 * rapid repeat taps before calling the listener.
 */
package com.bratelio.sticker.moudle.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedOnlineCardItem;
import com.bratelio.sticker.pojo.OnlineCardItem;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TimeUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;

public class CardPackViewHolder extends CardItemViewHolder {
    private RectSimpleDraweeView[] mStickerIVs;
    private TextView mTitleTV;
    private TextView mPublisherTV;
    private TextView mTimeTV;
    private TextView mDownloadCountTV;
    private SimpleDraweeView mAvatarIV;

    public CardPackViewHolder(@NonNull View itemView) {
        super(itemView);
        LinearLayout llImageContainer = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
        // Slot i mirrors child i of the container, so the layout is expected to hold at most four
        // children; any child that is not a RectSimpleDraweeView leaves its slot null.
        mStickerIVs = new RectSimpleDraweeView[4];
        mTitleTV = itemView.findViewById(R.id.sticker_pack_title);
        mPublisherTV = itemView.findViewById(R.id.sticker_pack_publisher);
        mTimeTV = itemView.findViewById(R.id.sticker_pack_gen_time);
        mDownloadCountTV = itemView.findViewById(R.id.download_count);
        mAvatarIV = itemView.findViewById(R.id.user_avatar);

        for (int i = 0; i < llImageContainer.getChildCount(); i++) {
            if (llImageContainer.getChildAt(i) instanceof RectSimpleDraweeView) {
                mStickerIVs[i] = (RectSimpleDraweeView) llImageContainer.getChildAt(i);
                // A ratio of 1 keeps each preview square.
                mStickerIVs[i].setRatio(1f);
            }
        }
    }

    @Override
    public void render(FeedOnlineCardItem item, CardAdapter.OnItemClickListener clickListener) {
        OnlineCardItem cardItem = item.getItem();
        mTitleTV.setText(cardItem.getTitle());
        mPublisherTV.setText("@" + cardItem.getSubtitle());
        // Reset to the error drawable before loading, so a recycled row does not show the previous
        // card's avatar.
        mAvatarIV.setImageResource(R.drawable.sticker_error);
        mTimeTV.setText(TimeUtils.formatDate(cardItem.getUpdateTime()));
        mDownloadCountTV.setText(String.valueOf(cardItem.getCount()));
        ImageLoader.loadImage(mAvatarIV, cardItem.getIcon());

        for (int i = 0; i < mStickerIVs.length; i++) {
            RectSimpleDraweeView sticker = mStickerIVs[i];
            // Null slots are positions whose child was not a preview view.
            if (sticker == null) {
                continue;
            }
            // A card with 2 images shows and loads slots 0 and 1 and makes slots 2 and 3
            // INVISIBLE. INVISIBLE keeps their space, so the visible previews do not shift.
            if (i >= item.getItem().getImgs().size()) {
                sticker.setVisibility(View.INVISIBLE);
            } else {
                sticker.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(sticker, cardItem.getImgs().get(i));
            }
        }

        // Replaced on every render, so a recycled row reports the item it currently shows.
        itemView.setOnClickListener(v -> {
            // Taps that come too soon after the last one are dropped, so the detail screen is not
            // opened twice.
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItemClicked(item);
            }
        });

    }
}
