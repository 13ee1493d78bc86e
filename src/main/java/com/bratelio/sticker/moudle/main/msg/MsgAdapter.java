package com.bratelio.sticker.moudle.main.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedMessageItem;
import com.bratelio.sticker.moudle.main.msg.viewholder.CommonMsgItemViewHolder;
import com.bratelio.sticker.moudle.main.msg.viewholder.MsgBaseItemViewHolder;
import com.bratelio.sticker.moudle.main.msg.viewholder.PackMsgItemViewHolder;
import com.bratelio.sticker.moudle.main.msg.viewholder.StickerMsgItemViewHolder;

/**
 * Rows of the messages tab: a sticker row or a pack row by the message type (FeedMessageItem), and
 * a plain row for any other type. Taps go to the listener.
 */
public class MsgAdapter extends CommonFeedAdapter {

    private static final String TAG = "Feed.Msg";

    public interface OnMsgItemClickListener {
        void onItemClick(FeedMessageItem item);
    }

    private final OnMsgItemClickListener mListener;

    public MsgAdapter(LayoutInflater inflater, OnMsgItemClickListener listener) {
        super(inflater);
        mListener = listener;
    }

    @Override
    protected int getItemViewType(FeedItem it) {
        // Message types that are neither sticker nor pack share one row type, so their type/100
        // values can't collide with the footer's or the ads' types.
        if (it instanceof FeedMessageItem && !FeedMessageItem.isStickerItem(it.getItemType())
                && !FeedMessageItem.isPackItem(it.getItemType())) {
            return 0;
        }
        return super.getItemViewType(it);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (FeedMessageItem.isStickerItem(viewType)) {
            View view = inflater.inflate(R.layout.msg_sticker_item, parent, false);
            return new StickerMsgItemViewHolder(view);
        }
        if (FeedMessageItem.isPackItem(viewType)) {
            View view = inflater.inflate(R.layout.msg_pack_item, parent, false);
            return new PackMsgItemViewHolder(view);
        }
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.msg_common_item, parent, false);
            return new CommonMsgItemViewHolder(view);
        }
        return super.onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        if (holder instanceof MsgBaseItemViewHolder && item instanceof FeedMessageItem) {
            ((MsgBaseItemViewHolder) holder).render((FeedMessageItem) item, mListener);
            return;
        }
        super.onBindViewHolder(holder, item);
    }
}
