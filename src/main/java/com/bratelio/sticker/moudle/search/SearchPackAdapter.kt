/*
 * Extends PackBaseAdapter with its own layout for search pack rows. It passes every other view
 * type or item on to the base class. When a row is bound, it shows either an empty placeholder or
 * the pack's title, author and tray image. A click on the row reports that pack through
 * onPackSelect.
 */
package com.bratelio.sticker.moudle.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemSearchPackBinding
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.packs.PackBaseAdapter
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class SearchPackAdapter(
    val layoutInflater: LayoutInflater,
    var onPackSelect: ((OnlineStickerPack) -> Unit)? = null
) : PackBaseAdapter(layoutInflater) {
    override fun onCreateViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only the search pack view type gets the item_search_pack layout; every other type is
        // created by the base adapter.
        if (FeedSearchPackItem.isFeedSearchPackItem(viewType)) {
            return SearchPackViewHolder(layoutInflater.inflate(R.layout.item_search_pack, parent, false))
        }
        return super.onCreateViewHolder(inflater, parent, viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, feedItem: FeedItem<*>?) {
        // The holder and the item must both be search pack types, otherwise the base class binds
        // the row.
        if (viewHolder !is SearchPackViewHolder || feedItem !is FeedSearchPackItem) {
            return super.onBindViewHolder(viewHolder, feedItem)
        }
        // Placeholder rows return early, so they never read data and skip the base binding.
        if (feedItem.isEmpty) {
            viewHolder.binding.emptyContainer.isVisible = true
            viewHolder.binding.dataContainer.isVisible = false
            return
        }
        // A row that is not marked empty must carry a pack; a null here throws.
        val pack = feedItem.data!!
        viewHolder.binding.emptyContainer.isVisible = false
        viewHolder.binding.dataContainer.isVisible = true

        viewHolder.binding.run {
            title.text = pack.name
            name.text = pack.authorInfo.name
            ImageLoader.loadImage(preview, pack.trayImageFile)
        }

        // The listener is set again on every bind, so a click reports the pack bound at that
        // moment.
        viewHolder.itemView.setOnClickListener {
            // Repeated clicks that isClickTooFrequently reports are ignored.
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            onPackSelect?.invoke(pack)
        }
        // Filled search rows also get the base class binding, after their own fields are set.
        super.onBindViewHolder(viewHolder, feedItem)
    }

    class SearchPackViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemSearchPackBinding = ItemSearchPackBinding.bind(itemView)
    }
}
