/*
 * Binds one row of the user's pack list from either the online or the local pack held in MinePack.
 * Each path sets the lock icon, name, sticker count and click handlers, then fills five preview
 * slots after dropping placeholder stickers. Slots without a sticker become invisible, and a pack
 * with nothing to preview shows only the first slot with an add icon.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.facebook.common.util.UriUtil
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemMinePackPagingBinding
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.moudle.base.BaseViewHolder
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MinePack
import com.bratelio.sticker.pack.trueStickerSize
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.ImageLoader
import java.io.File

private const val TAG = "MinePackCreateVH"

@StabilityInferred(parameters = 0)
internal class MinePackCreateViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Local packs always show the lock icon.
     */
    private fun renderLocalPack(binding: ItemMinePackPagingBinding, pack: StickerPack, feedItem: FeedItem<MinePack>, onClick: ((FeedItem<MinePack>) -> Unit)?, onMoreClick: ((FeedItem<MinePack>) -> Unit)?) {
        binding.lock.isVisible = true
        binding.cardView.setOnClickListener {
            onClick?.invoke(feedItem)
        }

        binding.moreBtn.setOnClickListener {
            onMoreClick?.invoke(feedItem)
        }

        binding.packname.text = pack.name ?: ""
        binding.stickerNum.text = "${pack.trueStickerSize()} Stickers"

        val images = listOf(binding.img1, binding.img2, binding.img3, binding.img4, binding.img5)

        // 本地item不拉取内置贴纸预览图
        val stickerList = pack.stickers.toMutableList()
        // Works on a copy, so the pack's own list is untouched. It drops file names found in
        // either empty-sticker set or containing brand_preset.
        stickerList.removeAll {
            PackHelper.EMPTY_STICKERS.contains(it.imageFileName) or
                    PackHelper.EMPTY_ANIM_STICKERS.contains(it.imageFileName) or
                    it.imageFileName.contains("brand_preset")
        }
        // Slot i shows the i-th remaining sticker. With two stickers, img1 and img2 load and img3
        // to img5 turn invisible; stickers past the fifth are not shown.
        images.forEachIndexed { index, iv ->
            var add = false
            val sticker = stickerList.getOrNull(index)?.apply {
                add = true
            }
            // Set on every bind so a recycled holder does not keep a slot visible from an earlier
            // pack; invisible keeps the slot's layout space.
            iv.isInvisible = !add
            sticker?.let { sticker ->
                val file = File(ObjectStore.getContext().filesDir, sticker.imageFileName)
                val uri = UriUtil.getUriForFile(file)
                ImageLoader.loadImage(iv, uri)
            }

        }

        // 添加Pack的场景 当pack只有一个pack占位符贴纸时，仅展示第一个，其他都隐藏
        // 若pack中贴纸因故被全部删除，仅展示第一个，其他都隐藏
        if (stickerList.size == 0) {
            // Runs after the loop, so it overrides the loop's visibility for img1 and replaces its
            // image with the add icon.
            binding.img1.isVisible = true
            binding.img2.isInvisible = true
            binding.img3.isInvisible = true
            binding.img4.isInvisible = true
            binding.img5.isInvisible = true
            Logger.d(TAG, "onBindViewHolder: pack is empty")

            // 修改为一个加号的占位图
            binding.img1.setImageResource(R.drawable.icon_mine_pack_paging_add)
        }
    }

    /**
     * Here the lock icon shows only for private packs, and preview images load from each sticker's
     * original value.
     */
    private fun renderOnlinePack(binding: ItemMinePackPagingBinding, pack: OnlineStickerPack, feedItem: FeedItem<MinePack>, onClick: ((FeedItem<MinePack>) -> Unit)?, onMoreClick: ((FeedItem<MinePack>) -> Unit)?) {
        val privatePack = pack.isPrivatePack
        binding.lock.isVisible = privatePack
        binding.cardView.setOnClickListener {
            onClick?.invoke(feedItem)
        }

        binding.moreBtn.setOnClickListener {
            onMoreClick?.invoke(feedItem)
        }

        binding.packname.text = pack.name ?: ""
        // Counts every sticker, placeholders included, while the previews skip placeholders. So a
        // pack holding one placeholder reads "1 Stickers" yet shows the add icon.
        binding.stickerNum.text = "${pack.stickers?.size ?: 0} Stickers"

        val images = listOf(binding.img1, binding.img2, binding.img3, binding.img4, binding.img5)

        // 在线item不拉取内置贴纸预览图
        val stickerList = pack.stickers.toMutableList()
        // Filters on the original field rather than a file name, and has no brand_preset rule.
        stickerList.removeAll {
            PackHelper.EMPTY_STICKERS.contains(it.original) or
                    PackHelper.EMPTY_ANIM_STICKERS.contains(it.original)
        }
        images.forEachIndexed { index, iv ->
            var add = false
            val sticker = stickerList.getOrNull(index)?.apply {
                add = true
            }
            iv.isInvisible = !add
            sticker?.let { sticker ->

                ImageLoader.loadImage(iv, sticker.original)
            }

        }

        // 添加Pack的场景 当pack只有一个pack占位符贴纸时，仅展示第一个，其他都隐藏
        // 若pack中贴纸因故被全部删除，仅展示第一个，其他都隐藏
        if (stickerList.size == 0) {
            binding.img1.isVisible = true
            binding.img2.isInvisible = true
            binding.img3.isInvisible = true
            binding.img4.isInvisible = true
            binding.img5.isInvisible = true
            Logger.d(TAG, "onBindViewHolder: pack is empty")

            // 修改为一个加号的占位图
            binding.img1.setImageResource(R.drawable.icon_mine_pack_paging_add)
        }
    }

    fun render(feedItem: FeedItem<MinePack>, onClick: ((FeedItem<MinePack>) -> Unit)?, onMoreClick: ((FeedItem<MinePack>) -> Unit)?) {
        // A feed item without a MinePack leaves the row as it was.
        val minePack = feedItem.item ?: return
        val binding = ItemMinePackPagingBinding.bind(itemView)
        val onlinePack = minePack.onlinePack
        val localPack = minePack.localPack
        val stickerPack = localPack?.stickerPack
        try {
            // An online pack wins when both are present. With neither, nothing is bound and the
            // views keep whatever an earlier bind left.
            when {
                onlinePack != null -> {
                    renderOnlinePack(binding, onlinePack, feedItem, onClick, onMoreClick)
                }
                stickerPack != null -> {
                    renderLocalPack(binding, stickerPack, feedItem, onClick, onMoreClick)
                }
            }
        } catch (e: Throwable) {
            // Any failure while rendering is only logged, so the row may stay partly filled.
            Logger.d(TAG, "error ,", e)
        }
    }
}
