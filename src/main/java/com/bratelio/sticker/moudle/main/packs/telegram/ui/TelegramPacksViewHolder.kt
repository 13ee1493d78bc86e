/*
 * Binds one sticker pack row by filling in its title, author, counts and up to five thumbnails,
 * then sends taps on three areas to the adapter's ClickListener. Each tap is first checked with
 * isClickTooFrequently and is dropped if it comes too soon.
 */
package com.bratelio.sticker.moudle.main.packs.telegram.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.ItemTelegramPacksBinding
import com.bratelio.sticker.moudle.main.packs.telegram.model.TelegramPacksEntity
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class TelegramPacksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemTelegramPacksBinding.bind(itemView)

    fun render(entity: TelegramPacksEntity, clickListener: TelegramPacksAdapter.ClickListener, position: Int) {
        // Banners and entries without a pack return early, so the views keep whatever they showed
        // before.
        if (entity.isBanner || entity.onlineStickerPack == null) {
            return
        }
        val item = entity.onlineStickerPack
        // Slot i shows the i-th medium thumbnail. With three thumbnails, img4 and img5 get null
        // from getOrNull and are hidden. INVISIBLE is used so the row spacing stays the same.
        val thumbSimpleDraweeViews = listOf(binding.img1, binding.img2, binding.img3, binding.img4, binding.img5)
        val authorInfo = item.authorInfo
        binding.stickers.text = "${item.stickers.size} Stickers"
        for ((index, thumbSDV) in thumbSimpleDraweeViews.withIndex()) {
            val thumbs = item.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM).getOrNull(index)
            if (TextUtilsEx.isEmpty(thumbs)) {
                thumbSDV.visibility = View.INVISIBLE
            } else {
                // The slot is set visible again because a recycled holder may have hidden it on an
                // earlier bind.
                thumbSDV.visibility = View.VISIBLE
                ImageLoader.loadImage(thumbSDV, thumbs)
            }
        }
        binding.title.text = TextUtilsEx.trim(item.name)
        binding.downloadCount.text = "${item.getdCount()}"
        binding.shareCount.text = "${item.getsCount()}"
        if (authorInfo != null) {
            binding.author.text = authorInfo.name
        } else {
            // The author is cleared so that a recycled row does not show the previous pack's
            // author.
            binding.author.text = ""
        }
        // The listeners are replaced on every bind, so each tap reports the entity and position
        // bound most recently.
        binding.contentArea.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            clickListener.onTelegramPacksClick(entity)
        }
        binding.downloadCount.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            clickListener.onDownloadClick(entity, position)
        }
        binding.shareCount.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            clickListener.onShareClick(entity)
        }
    }
}
