/*
 * Renders a single-sticker card. It shows one preview image loaded from the icon, the subtitle
 * prefixed with "@" as the author, the formatted update time and the count. A tap is checked for
 * rapid repeats and then handed to the listener.
 */
package com.bratelio.sticker.moudle.cards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedOnlineCardItem;
import com.bratelio.sticker.pojo.OnlineCardItem;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TimeUtils;
import com.bratelio.sticker.utils.ViewUtils;

public class CardStickerViewHolder extends CardItemViewHolder {
    private SimpleDraweeView mStickerIV;
    private TextView mAuthorTV;
    private TextView mTimeTV;
    private TextView mDownloadCountTV;


    public CardStickerViewHolder(@NonNull View itemView) {
        super(itemView);
        mStickerIV = itemView.findViewById(R.id.sticker_preview);
        mAuthorTV = itemView.findViewById(R.id.author);
        mTimeTV = itemView.findViewById(com.facebook.R.id.time);
        mDownloadCountTV = itemView.findViewById(R.id.download_count);
    }

    @Override
    public void render(FeedOnlineCardItem item, CardAdapter.OnItemClickListener clickListener) {
        OnlineCardItem cardItem = item.getItem();
        mTimeTV.setText(TimeUtils.formatDate(cardItem.getUpdateTime()));
        mAuthorTV.setText("@" + cardItem.getSubtitle());
        // Reset to the error drawable before loading, so a recycled row does not show the previous
        // card's sticker.
        mStickerIV.setImageResource(R.drawable.sticker_error);
        mDownloadCountTV.setText(String.valueOf(cardItem.getCount()));
        ImageLoader.loadImage(mStickerIV, cardItem.getIcon());

        // Set again on every render so a recycled row reports its current item, and rapid repeat
        // taps are ignored.
        itemView.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItemClicked(item);
            }
        });
    }
}
