/*
 * Extends the shared feed adapter so that view types FeedMineCreateItem recognises as
 * created-sticker rows get a MineCreateViewHolder, and every other type goes to the base adapter.
 * The fragment assigns the two click callbacks. They are read at bind time and handed to the
 * holder, so a callback assigned later only reaches rows bound after that.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.bratelio.sticker.feed.CommonFeedAdapter
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.base.FeedMineCreateItem
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineSticker

internal class MineCreateStickerAdapter(layoutInflater: LayoutInflater) :
    CommonFeedAdapter(layoutInflater) {

    /**
     * Null until the fragment assigns it; the holder calls it with ?., so a null callback makes
     * the tap do nothing.
     */
    var onItemClick: ((FeedItem<MineSticker>) -> Unit)? = null
    var onItemMoreClick: ((FeedItem<MineSticker>) -> Unit)? = null
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup?,
        i: Int
    ): RecyclerView.ViewHolder {
        // The check uses the view type passed in as i, not an adapter position.
        return if (FeedMineCreateItem.isMineCreateItem(i)) {
            MineCreateViewHolder(inflater.inflate(R.layout.item_mine_download_sticker, group, false))
        } else {
            super.onCreateViewHolder(inflater, group, i)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder?,
        item: FeedItem<*>?
    ) {
        // The base binding runs for every row first; the created-sticker render is layered on top
        // only when the holder type matches.
        super.onBindViewHolder(holder, item)
        if (holder is MineCreateViewHolder) {
            // The cast is unchecked and relies on created-sticker rows only ever carrying
            // MineSticker payloads.
            @Suppress("UNCHECKED_CAST")
            holder.render(
                item as FeedItem<MineSticker>,
                onItemClick,
                onItemMoreClick
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        i: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, i, payloads)
    }


}
