/*
 * Adapter for a collection detail grid that adds an "add" tile and sticker tiles to
 * CommonFeedAdapter and hands other view types to super. Selection state lives in isSelecting and
 * selectIds. In selection mode, tapping a sticker toggles its id, calls onItemSelect and rebinds
 * all rows so the order numbers refresh. Outside selection mode, a tap goes to mOnItemAction once
 * the click-frequency check passes.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.bratelio.sticker.feed.CommonFeedAdapter
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.base.FeedAddItem
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ViewUtils

class MineCollectionDetailAdapter(
    layoutInflater: LayoutInflater,
    val mOnItemAction: OnItemAction?
) : CommonFeedAdapter(layoutInflater) {

    interface OnItemAction {
        fun onClick(view: View?, feedOnlineStickerItem: FeedOnlineStickerItem?)
    }

    companion object {
        private const val TAG = "MineBookMarkDetailAdapt"
    }

    var onAddItem: (() -> Unit)? = null

    /**
     * Turning selection off empties selectIds. Any change redraws every row, because each
     * sticker's badge visibility depends on this flag.
     */
    var isSelecting: Boolean = false
        set(selecting) {
            field = selecting
            if (selecting.not()) {
                selectIds.clear()
            }
            notifyDataSetChanged()
        }
    /**
     * The list keeps ids in the order they were picked, and a selected sticker shows its index
     * plus one. For example, the third pick shows 3, and removing the first pick moves it to 2.
     */
    val selectIds: MutableList<String> = ArrayList()

    var onItemSelect: (() -> Unit)? = null

    /**
     * Scans the items one by one and compares ids only against FeedOnlineStickerItem entries.
     * Items of other types never match.
     */
    fun hasItem(feedOnlineStickerItem: FeedOnlineStickerItem): Boolean {
        items.forEach {
            if (it is FeedOnlineStickerItem) {
                if (it.id == feedOnlineStickerItem.id) {
                    return true
                }
            }
        }
        return false
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when {
            FeedAddItem.isFeedAddItem(viewType) -> {
                val view = inflater.inflate(R.layout.view_feed_add_item, parent, false)
                return MineCollectionAddItemViewHolder(view)
            }
            FeedStickerItem.isStickerItem(viewType) -> {
                val view = inflater.inflate(R.layout.activity_bookmark_detail_sticker_image, parent, false)
                return MineCollectionDetailViewHolder(view)
            }
            else -> return super.onCreateViewHolder(inflater, parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: FeedItem<*>?) {
        if (holder is MineCollectionAddItemViewHolder) {
            holder.render(onAddItem)
        }
        // A sticker holder whose item is not a FeedOnlineStickerItem is left unbound here.
        if (holder is MineCollectionDetailViewHolder && item is FeedOnlineStickerItem) {
            ImageLoader.loadImage(holder.binding.stickerPreview, item.imgUrl)
            holder.binding.selectBadge.isVisible = isSelecting
            val selected = selectIds.contains(item.id)
            holder.binding.selectedNormalBg.isVisible = selected.not()
            holder.binding.selectedBadgeBg.isVisible = selected
            holder.binding.selectNumTv.isVisible = selected
            if (selected) {
                holder.binding.selectNumTv.text = (selectIds.indexOf(item.id) + 1).toString()
            }
            // In selection mode a tap toggles the item, otherwise it is forwarded to the action callback
            holder.itemView.setOnClickListener { view: View? ->
                if (isSelecting) {
                    if (selectIds.contains(item.id)) {
                        selectIds.remove(item.id)
                    } else {
                        selectIds.add(item.id)
                    }
                    onItemSelect?.invoke()
                    // A full refresh is needed because removing one id renumbers every later
                    // selection, not just the tapped row.
                    notifyDataSetChanged()
                } else {
                    if (ViewUtils.isClickTooFrequently(view)) return@setOnClickListener
                    mOnItemAction?.onClick(view, item)
                }
            }
        }
        // The base binding runs for every holder after the custom binding above.
        super.onBindViewHolder(holder, item)
    }

}
