/*
 * Binds one message-feed row, showing the Message's icon, title, content and formatted creation
 * time, and keeps a per-message read mark in LiteCache that drives the row's activated state.
 * render runs on every bind of a reused holder, so each branch sets every view instead of relying
 * on earlier values. A click marks the message read before passing the item to the optional
 * listener.
 */
package com.bratelio.sticker.moudle.main.msg.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedMessageItem;
import com.bratelio.sticker.moudle.main.msg.MsgAdapter;
import com.bratelio.sticker.pojo.Message;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.TimeUtils;

public class PackMsgItemViewHolder extends MsgBaseItemViewHolder {
    private final static String TAG = "PackMsgItemViewHolder";

    /**
     * Looked up once in the constructor and rewritten on every render.
     */
    private SimpleDraweeView mPackTrayIV;
    private TextView mMsgTitleTV, mMsgContentTV, mMsgTimeTV;

    public PackMsgItemViewHolder(@NonNull View itemView) {
        super(itemView);
        mPackTrayIV = itemView.findViewById(R.id.pack_tray);
        mMsgTitleTV = itemView.findViewById(R.id.msg_title);
        mMsgContentTV = itemView.findViewById(R.id.msg_content);
        mMsgTimeTV = itemView.findViewById(R.id.msg_time);
    }

    @Override
    public void render(FeedMessageItem item, MsgAdapter.OnMsgItemClickListener listener) {
        Message message = item.getItem();
        // Clears the reused views and returns when the item has no Message.
        if (message == null) {
            mPackTrayIV.setImageResource(R.drawable.sticker_error);
            mMsgTitleTV.setVisibility(View.GONE);
            mMsgContentTV.setVisibility(View.GONE);
            mMsgTimeTV.setText("");
            itemView.setActivated(false);
            itemView.setOnClickListener(null);
            return;
        }
        // Resets the tray to the error drawable before ImageLoader is called, so a recycled row
        // does not keep the previous message's image.
        mPackTrayIV.setImageResource(R.drawable.sticker_error);
        ImageLoader.loadImage(mPackTrayIV, message.getIconUrl());

        // Title and content are shown only when non-empty; VISIBLE is set explicitly because an
        // earlier bind may have left the view GONE.
        if (!TextUtilsEx.isEmpty(message.getTitle())) {
            mMsgTitleTV.setVisibility(View.VISIBLE);
            mMsgTitleTV.setText(message.getTitle());
        } else {
            mMsgTitleTV.setVisibility(View.GONE);
        }

        if (!TextUtilsEx.isEmpty(message.getContent())) {
            mMsgContentTV.setVisibility(View.VISIBLE);
            mMsgContentTV.setText(message.getContent());
        } else {
            mMsgContentTV.setVisibility(View.GONE);
        }
        mMsgTimeTV.setText(TimeUtils.formatDate(message.getCreateTime()));

        // Read state is keyed by message id, so id 42 gives "msg_state_42", and the row is
        // activated when that stored flag is true.
        String markReadKey = "msg_state_" + message.getMsgId();
        itemView.setActivated(LiteCache.getInstance().getBoolean(markReadKey));

        // The flag is stored and the view activated before the null check, so a click marks the
        // row read even when no listener was passed.
        itemView.setOnClickListener(v -> {
            LiteCache.getInstance().set(markReadKey, true);
            itemView.setActivated(true);
            if (listener == null) {
                return;
            }
            listener.onItemClick(item);
        });
    }
}
