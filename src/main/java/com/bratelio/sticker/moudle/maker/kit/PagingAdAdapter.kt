/*
 * Shows paged BaseItem rows in a RecyclerView, building an ad holder or a sticker holder from each
 * item's type and binding the loaded item at its position.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bratelio.sticker.pojo.OnlineSticker

class PagingAdAdapter : PagingDataAdapter<BaseItem, BaseViewHolder<*>>(object : DiffUtil.ItemCallback<BaseItem>() {
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        // Both checks use equals, so an item whose data changes is treated as removed and
        // reinserted.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem == newItem
    }
}) {
    // Holders copy this callback when created, so set it before rows appear.
    var onTapItem: ((OnlineSticker) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Unloaded placeholders fall back to type 0, a sticker holder.
        return super.getItem(position)?.type ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return if (viewType == 1) {
            AdViewHolder(parent, this)
        } else OnlineStickerViewHolder(onTapItem, parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Placeholders stay unbound, keeping their previous content.
        getItem(position)?.let { holder.bind(it, position) }
    }
}
