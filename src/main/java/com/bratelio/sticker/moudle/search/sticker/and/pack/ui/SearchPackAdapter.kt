/*
 * Shows pack search results in a list, using one of two row layouts chosen by the
 * SearchPackTool.openStyleB flag when a row view is created, and passes every other view type to
 * PackBaseAdapter. Binding picks a branch by the holder's class. An empty item shows a placeholder
 * and returns early. Otherwise the row shows the pack's details and gets a throttled click
 * listener that hands the pack to onPackSelect. Non-empty items and other holder types then go on
 * to the base bind.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemSearchPackBinding
import com.dratetia.textsticker.databinding.ItemSearchPackStyleBBinding
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.packs.PackBaseAdapter
import com.bratelio.sticker.moudle.search.sticker.and.pack.util.SearchPackTool
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class SearchPackAdapter(
    val keyword: String,
    val layoutInflater: LayoutInflater,
    var onPackSelect: ((pack: OnlineStickerPack?) -> Unit)? = null,
) : PackBaseAdapter(layoutInflater) {

    override fun onCreateViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout is fixed when the holder is created, so holders made before openStyleB
        // changes keep their old layout. That still works because binding checks the holder class,
        // not the flag.
        if (FeedSearchPackItem.isFeedSearchPackItem(viewType)) {
            return if (SearchPackTool.openStyleB) {
                SearchPackStyleBViewHolder(layoutInflater.inflate(R.layout.item_search_pack_style_b, parent, false))
            } else {
                SearchPackViewHolder(layoutInflater.inflate(R.layout.item_search_pack, parent, false))
            }
        }

        // All other view types are created by the base adapter.
        return super.onCreateViewHolder(inflater, parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: FeedItem<*>?) {
        if (holder is SearchPackViewHolder && item is FeedSearchPackItem) {
            // Empty items return before super.onBindViewHolder, so the base binding never runs for
            // them.
            if (item.isEmpty) {
                holder.binding.run {
                    this.emptyContainer.isVisible = true
                    this.dataContainer.isVisible = false
                }
                return
            } else {
                // A non-empty item must carry data; the !! throws if data is null.
                val data = item.data!!
                holder.binding.run {
                    this.emptyContainer.isVisible = false
                    this.dataContainer.isVisible = true
                    this.title.text = data.name
                    // The author text is cleared when authorInfo is missing, so a recycled row
                    // does not keep the previous pack's author.
                    if (data.authorInfo != null) {
                        this.name.text = data.authorInfo.name
                    } else {
                        this.name.text = ""
                    }
                    ImageLoader.loadImage(preview, data.trayImageFile)
                    holder.itemView.setOnClickListener {
                        // Taps that isClickTooFrequently flags are dropped, so the callback does
                        // not fire twice on a double tap.
                        if (it.isClickTooFrequently()) {
                            return@setOnClickListener
                        }

                        onPackSelect?.invoke(data)
                    }
                }
            }
        } else if (holder is SearchPackStyleBViewHolder && item is FeedSearchPackItem) {
            if (item.isEmpty) {
                holder.binding.run {
                    this.emptyContainer.isVisible = true
                    this.dataContainer.isVisible = false
                }
                return
            } else {
                val data = item.data!!
                holder.binding.run {
                    this.emptyContainer.isVisible = false
                    this.dataContainer.isVisible = true
                    this.title.text = TextUtilsEx.trim(data.name)
                    // A pack with 12 stickers shows "12 Stickers".
                    this.stickers.text = data.stickers.size.toString() + " Stickers"
                    if (data.authorInfo != null) {
                        this.author.text = data.authorInfo.name
                    } else {
                        this.author.text = ""
                    }


                    // Fills the five image slots in order from the pack's medium-size thumbnails.
                    // With three thumbnails, img1 to img3 load and img4 and img5 are hidden.
                    val imgs = listOf(img1, img2, img3, img4, img5)
                    for ((index, item) in imgs.withIndex()) {
                        val thumbs = data.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM)
                        // getOrNull returns null when there are fewer thumbnails than slots, so
                        // short lists do not throw.
                        val thumb = thumbs.getOrNull(index)
                        if (TextUtilsEx.isEmpty(thumb)) {
                            // Invisible rather than gone, so hidden slots keep their space and the
                            // row width stays the same.
                            item.isInvisible = true
                        } else {
                            item.isVisible = true
                            ImageLoader.loadImage(item, thumb)
                        }

                    }

                    holder.itemView.setOnClickListener {
                        if (it.isClickTooFrequently()) {
                            return@setOnClickListener
                        }

                        onPackSelect?.invoke(data)
                    }
                }
            }
        }

        super.onBindViewHolder(holder, item)
    }

    class SearchPackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The generated binding is created once for each holder and reused on every rebind.
         */
        val binding = ItemSearchPackBinding.bind(itemView)
    }

    class SearchPackStyleBViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemSearchPackStyleBBinding.bind(itemView)
    }
}
