/*
 * Message-list row holder whose render ignores both the item and the listener, so the row keeps
 * whatever its inflated layout shows and handles no clicks.
 */
package com.bratelio.sticker.moudle.main.msg.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.bratelio.sticker.moudle.base.FeedMessageItem;
import com.bratelio.sticker.moudle.main.msg.MsgAdapter;

public class CommonMsgItemViewHolder extends MsgBaseItemViewHolder {
    public CommonMsgItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(FeedMessageItem item, MsgAdapter.OnMsgItemClickListener listener) {
    }
}
