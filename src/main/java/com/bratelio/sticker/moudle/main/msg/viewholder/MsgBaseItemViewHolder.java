/*
 * Common base for message-list row holders, so callers can bind any row kind through one call;
 * each subclass fills its own views from the FeedMessageItem and wires the click listener in
 * render.
 */
package com.bratelio.sticker.moudle.main.msg.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.moudle.base.FeedMessageItem;
import com.bratelio.sticker.moudle.main.msg.MsgAdapter;

public abstract class MsgBaseItemViewHolder extends BaseViewHolder {

    public MsgBaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void render(FeedMessageItem item, MsgAdapter.OnMsgItemClickListener listener);
}
