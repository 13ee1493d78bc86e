/*
 * Extends the common feed adapter with a row type for the user's created packs. View types
 * recognised as pack rows get MinePackCreateViewHolder, and all other types fall back to the base
 * adapter. When a pack row is bound, it also receives the two click callbacks.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.bratelio.sticker.feed.CommonFeedAdapter
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.base.FeedMinePackCreateItem
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MinePack

@StabilityInferred(parameters = 0)
class MineCreatePackAdapter constructor(layoutInflater: LayoutInflater) : CommonFeedAdapter(layoutInflater) {

    var onItemClick: ((FeedItem<MinePack>) -> Unit)? = null
    var onItemMoreClick: ((FeedItem<MinePack>) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        if (FeedMinePackCreateItem.isMinePackCreateItem(i)) {
            return MinePackCreateViewHolder(inflater.inflate(R.layout.item_mine_pack_paging, group, false))
        }
        return super.onCreateViewHolder(inflater, group, i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: FeedItem<*>?) {
        // The base binding runs first for every row. Pack rows then get their content and the
        // current onItemClick and onItemMoreClick, so callbacks set after binding apply only on
        // the next bind.
        super.onBindViewHolder(holder, item)
        if (holder is MinePackCreateViewHolder) {
            holder.render(item as FeedItem<MinePack>, onItemClick, onItemMoreClick)
        }
    }

}
