/*
 * Binds one liker row in the message detail list: the avatar, the name and a click that reports
 * the user to the listener.
 */
package com.bratelio.sticker.moudle.msgs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uc.User;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.moudle.base.FeedUserItem;
import com.bratelio.sticker.utils.ImageLoader;

public class UserItemViewHolder extends BaseViewHolder {
    private static final String TAG = "UserItemViewHolder";

    private SimpleDraweeView mAvatarIV;
    private TextView mUserNameTV;

    public UserItemViewHolder(@NonNull View itemView) {
        super(itemView);

        mAvatarIV = itemView.findViewById(R.id.user_avatar);
        mUserNameTV = itemView.findViewById(R.id.user_name);
    }

    /**
     * Every field is reset first because the holder is reused across rows, so a row whose user is
     * still null stays blank and takes no clicks. Once the user is present, the name, avatar and
     * click handler are set.
     */
    public void render(FeedUserItem item, MsgDetailAdapter.OnItemClickedListener itemClicked) {
        mAvatarIV.setImageResource(R.drawable.default_avatar);
        mUserNameTV.setText("");
        itemView.setOnClickListener(null);

        // The adapter fetches the user when the row first binds and binds it again once it is there.
        User user = item.getItem();
        if (user == null) {
            return;
        }
        mUserNameTV.setText(user.getName());
        ImageLoader.loadAvatar(mAvatarIV, user.getPhotoUrl(), user.getName());
        itemView.setOnClickListener(v -> itemClicked.onItemClicked(user));
    }

}
