/*
 * Shows sticker packs from a paged list as cards, each with a name, a sticker count and up to five
 * preview images loaded from files in the app's files directory. PagingDataAdapter diffs incoming
 * pages with the callback below. onCreateViewHolder inflates a PackViewHolder, and
 * onBindViewHolder fills it and wires the card and the more button to the two optional callbacks.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemMinePackPagingBinding
import com.bratelio.sticker.pack.trueStickerSize
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.ImageLoader
import java.io.File

private const val TAG = "MinePackPagingAdapter"

class MinePackDownloadPagingAdapter :
    PagingDataAdapter<StickerPack, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<StickerPack>() {
        /**
         * Packs with the same identifier are the same row; areContentsTheSame then decides
         * whether it is rebound.
         */
        override fun areItemsTheSame(oldItem: StickerPack, newItem: StickerPack): Boolean =
            oldItem.identifier == newItem.identifier

        /**
         * Relies on StickerPack's equals; a true result lets DiffUtil skip rebinding the row.
         */
        override fun areContentsTheSame(oldItem: StickerPack, newItem: StickerPack): Boolean {
            if (oldItem == newItem) {
                return true
            }
            return false
        }

    }) {

    class PackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemMinePackPagingBinding.bind(itemView)
    }

    // Read when the click happens rather than at bind time, so assigning it later still affects
    // rows already on screen.
    var onItemClick: ((StickerPack) -> Unit)? = null
    var onMoreClick: ((View, StickerPack) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PackViewHolder) {
            // getItem returns null for placeholders, and in that case the row keeps whatever it
            // showed before.
            val item = getItem(position) ?: return
            holder.binding.apply {
                cardView.setOnClickListener {
                    onItemClick?.invoke(item)
                }
                packname.text = item.name ?: ""
                stickerNum.text = "${item.trueStickerSize()} Stickers"
                // The more button is hidden on every bind, so its listener can fire only if
                // something else makes the button visible.
                moreBtn.visibility = View.GONE
                moreBtn.setOnClickListener {
                    onMoreClick?.invoke(it, item)
                }

                val imageViews = arrayOf(img1, img2, img3, img4, img5)
                val filteredStickers = item.stickers.toMutableList()
                // Previews skip the stickers that EmptyStickerFilter.instance removes, so the
                // slots are filled from the remaining list rather than from the raw sticker
                // positions.
                filteredStickers.removeAll(EmptyStickerFilter.instance)

                // Slot i shows filtered sticker i, and extra slots become INVISIBLE so the row
                // keeps its width. With three stickers, img1 to img3 load images and img4 and img5
                // stay blank.
                for (i in imageViews.indices) {
                    val imageView = imageViews[i]
                    val sticker = filteredStickers.getOrNull(i)
                    imageView.visibility = if (sticker == null) View.INVISIBLE else View.VISIBLE
                    if (sticker != null) {
                        ImageLoader.loadImage(
                            imageView, UriUtil.getUriForFile(
                                File(
                                    ObjectStore.getContext().filesDir, sticker?.imageFileName
                                )
                            )
                        )
                    }
                }
                // When nothing is left to preview, img1 is made visible again and shows the add
                // icon instead of a sticker.
                if (filteredStickers.size == 0) {
                    img1.visibility = View.VISIBLE
                    img2.visibility = View.INVISIBLE
                    img3.visibility = View.INVISIBLE
                    img4.visibility = View.INVISIBLE
                    img5.visibility = View.INVISIBLE
                    Logger.d(TAG, "onBindViewHolder: pack is empty")
                    img1.setImageResource(R.drawable.icon_mine_pack_paging_add)
                }
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_mine_pack_paging, parent, false)
        return PackViewHolder(view)

    }

}
