/*
 * Renders a user card for both user styles. It shows the title as the name, the icon as the
 * avatar, and the count with wording chosen by style. The style is fixed when the holder is built
 * from its view type, so a holder only ever shows one wording.
 */
package com.bratelio.sticker.moudle.cards;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedOnlineCardItem;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.ViewUtils;

public class CardUserViewHolder extends CardItemViewHolder {

    private TextView mUserNameTV;
    private SimpleDraweeView mUserAvatarIV;
    private TextView mCountIV;
    /**
     * Holds the view type this holder was created for, either 301 or 302 when built by
     * CardAdapter.
     */
    private int mStyle;

    public CardUserViewHolder(@NonNull View itemView, int styleId) {
        super(itemView);
        mStyle = styleId;
        mUserNameTV = itemView.findViewById(R.id.user_name);
        mUserAvatarIV = itemView.findViewById(R.id.user_avatar);
        mCountIV = itemView.findViewById(R.id.count);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void render(FeedOnlineCardItem item, CardAdapter.OnItemClickListener clickListener) {
        mUserNameTV.setText(item.getItem().getTitle());
        // Shows the default avatar first; loadAvatar also receives the title along with the icon.
        mUserAvatarIV.setImageResource(com.yalantis.ucrop.R.drawable.default_avatar);
        ImageLoader.loadAvatar(mUserAvatarIV, item.getItem().getIcon(), item.getItem().getTitle());
        // Style 301 reads "downloaded", and any other style, including 302, reads "published". For
        // example, a count of 5 with style 301 shows "5 packs downloaded".
        if (mStyle == 301) {
            mCountIV.setText(item.getItem().getCount() + " packs downloaded");
        } else {
            mCountIV.setText(item.getItem().getCount() + " packs published");
        }
        // Replaced on every render, and rapid repeat taps are ignored before the listener is
        // called.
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
