/*
 * Shows a paged list of online sticker thumbnails and reports taps through an optional callback.
 * Paging diffs items by id, each bind loads the thumbnail through ImageLoader, and a tap wraps the
 * bound sticker in a FeedOnlineStickerItem before passing it on.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader

@StabilityInferred(parameters = 0)
internal class StyleBookMarkDetailWrapAdapter(val onItemSelect: ((FeedOnlineStickerItem) -> Unit)?) : PagingDataAdapter<OnlineSticker, StyleBookmarkDetailViewHolder>(object : DiffUtil.ItemCallback<OnlineSticker>() {
    override fun areItemsTheSame(oldItem: OnlineSticker, newItem: OnlineSticker): Boolean {
        return oldItem.id == newItem.id
    }


    /**
     * Contents are compared by id alone, so a sticker that keeps its id but changes other fields
     * is not rebound after a diff.
     */
    override fun areContentsTheSame(oldItem: OnlineSticker, newItem: OnlineSticker): Boolean {
        return oldItem.id == newItem.id
    }
}) {

    override fun onBindViewHolder(holder: StyleBookmarkDetailViewHolder, position: Int) {
        Logger.d("MineStickerDialog", "onBindViewHolder: $holder")
        // getItem returns null for a not-yet-loaded placeholder; the thumbnail request and the
        // click wrapper then receive null.
        val item = getItem(position)
        ImageLoader.loadImage(holder.binding.stickerPreview, item?.getThumbWithSize(null))
        // The listener is set again on every bind so a recycled holder reports the item now at its
        // position.
        holder.itemView.setOnClickListener {
            onItemSelect?.invoke(FeedOnlineStickerItem(item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleBookmarkDetailViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.activity_bookmark_detail_sticker_image, parent, false)
        return StyleBookmarkDetailViewHolder(view)
    }

}
