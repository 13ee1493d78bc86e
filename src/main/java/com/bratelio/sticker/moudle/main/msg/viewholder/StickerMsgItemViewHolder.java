/*
 * Renders a sticker message row the same way as the pack row: the Message's icon, title, content
 * and creation time, plus a read mark kept in LiteCache. The key prefix matches the pack holder,
 * so a message id marked read through either holder shows as read in both.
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

public class StickerMsgItemViewHolder extends MsgBaseItemViewHolder {

    /**
     * Found once in the constructor and overwritten on every render, since the holder is reused
     * across rows.
     */
    private SimpleDraweeView mPackTrayIV;
    private TextView mMsgTitleTV, mMsgContentTV, mMsgTimeTV;

    public StickerMsgItemViewHolder(@NonNull View itemView) {
        super(itemView);
        mPackTrayIV = itemView.findViewById(R.id.pack_tray);
        mMsgTitleTV = itemView.findViewById(R.id.msg_title);
        mMsgContentTV = itemView.findViewById(R.id.msg_content);
        mMsgTimeTV = itemView.findViewById(R.id.msg_time);
    }

    @Override
    public void render(FeedMessageItem item, MsgAdapter.OnMsgItemClickListener listener) {
        Message message = item.getItem();
        // Clears the reused views and returns when there is no Message.
        if (message == null) {
            mPackTrayIV.setImageResource(R.drawable.sticker_error);
            mMsgTitleTV.setVisibility(View.GONE);
            mMsgContentTV.setVisibility(View.GONE);
            mMsgTimeTV.setText("");
            itemView.setActivated(false);
            itemView.setOnClickListener(null);
            return;
        }
        // Starting from the error drawable means a recycled row does not keep another message's
        // icon when ImageLoader is called.
        mPackTrayIV.setImageResource(R.drawable.sticker_error);
        ImageLoader.loadImage(mPackTrayIV, message.getIconUrl());

        if (!TextUtilsEx.isEmpty(message.getTitle())) {
            mMsgTitleTV.setVisibility(View.VISIBLE);
            mMsgTitleTV.setText(message.getTitle());
        } else {
            mMsgTitleTV.setVisibility(View.GONE);
        }

        // Empty content hides the view; otherwise VISIBLE must be set again in case a previous
        // bind hid it.
        if (!TextUtilsEx.isEmpty(message.getContent())) {
            mMsgContentTV.setVisibility(View.VISIBLE);
            mMsgContentTV.setText(message.getContent());
        } else {
            mMsgContentTV.setVisibility(View.GONE);
        }
        mMsgTimeTV.setText(TimeUtils.formatDate(message.getCreateTime()));

        // For a message with id 7 the key is "msg_state_7", and the row is activated when that
        // stored flag is true.
        String markReadKey = "msg_state_" + message.getMsgId();
        itemView.setActivated(LiteCache.getInstance().getBoolean(markReadKey));
        // A click stores the read flag and activates the row at once, then calls the listener only
        // if one was passed.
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
