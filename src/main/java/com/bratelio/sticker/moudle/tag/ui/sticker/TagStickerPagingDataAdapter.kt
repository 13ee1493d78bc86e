/*
 * Binds paged OnlineSticker items into grid cells that show each sticker's medium-size thumbnail.
 * Taps are forwarded to onItemClick, which the activity sets. Items are matched by id when Paging
 * diffs pages.
 */
package com.bratelio.sticker.moudle.tag.ui.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemMultiTagStickerBinding
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader

class TagStickerPagingDataAdapter : PagingDataAdapter<OnlineSticker, TagStickerPagingDataAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<OnlineSticker>() {
        /**
         * Two stickers with the same id count as the same item, so the holder is reused rather
         * than recreated.
         */
        override fun areItemsTheSame(oldItem: OnlineSticker, newItem: OnlineSticker): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: OnlineSticker, newItem: OnlineSticker): Boolean {
            return oldItem.id == newItem.id
        }
    }
) {
    
    // Set by the activity; while either stays null, that action does nothing.
    var onItemClick: ((OnlineSticker) -> Unit)? = null
    var onReport: ((OnlineSticker, View) -> Unit)? = null
    
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMultiTagStickerBinding = ItemMultiTagStickerBinding.bind(itemView)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // getItem returns null for a position that is not loaded yet, and then nothing is bound.
        getItem(i)?.let { sticker ->
            holder.binding.apply {
                // The listener is replaced on each bind, so it captures the sticker now at this
                // position, not one from a recycled use.
                root.setOnClickListener {
                    onItemClick?.invoke(sticker)
                }
                
                // sticker_placeholder is shown until the thumbnail loads.
                ImageLoader.loadImageByGlide(
                    stickerView, 
                    sticker.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM),
                    R.drawable.sticker_placeholder,
                    8
                )
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_tag_sticker, parent, false)
        return ViewHolder(view)
    }
}
