/*
 * Fills the style-106 pack list item. getStyleItemView inflates its layout, and preUiControll
 * binds that view to show the sticker count, five thumbnail slots, the title, the download and
 * share counts and the author. It also sends clicks on the two counters to the adapter listener.
 * preUiControll always returns true, and afterUiControll does nothing.
 */
package com.bratelio.sticker.mvp.pack.uistyle.impl

import android.content.Context
import android.view.View

import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemPackStyle106Binding
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem
import com.bratelio.sticker.moudle.packs.PackBaseAdapter
import com.bratelio.sticker.mvp.pack.uistyle.PackListItemController
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.extensions.inflateView
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

private const val TAG: String = "Pl106"

class PlUiStyle106 : PackListItemController{
    /**
     * 布局 --5个位置
     */
    override fun preUiControll(
        itemView: View,
        packItem: FeedOnlinePackItem,
        onItemClickedListener: PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>
    ): Boolean {
        val binding = ItemPackStyle106Binding.bind(itemView)
        // Slot order matters: the view at index i shows the MEDIUM thumbnail at index i.
        val imgs = listOf(
            binding.img1, binding.img2,binding.img3,binding.img4,binding.img5)

        val pack = packItem.item
        val authorInfo = pack.authorInfo
        // 设置 sticker个数 信息
        binding.stickers.text = "${pack.stickers?.size ?: 0} Stickers"

        imgs.forEachIndexed{i, view ->
            val fileId = pack.stickers?.let { pack.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM).getOrNull(i) }
            // A slot becomes INVISIBLE, keeping its layout space, when stickers is null, when no
            // thumbnail exists at i, or when TextUtilsEx.isEmpty reports the id empty. For
            // example, 3 thumbnails leave img4 and img5 invisible.
            if (TextUtilsEx.isEmpty(fileId)) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
                ImageLoader.loadImage(view, fileId)
            }
        }
        Logger.d(TAG, "authorInfo = $authorInfo")
        binding.title.text =  TextUtilsEx.trim(pack.name)
        binding.downloadCount.text =  pack.getdCount().toString()
        binding.shareCount.text =  pack.getsCount().toString()
        // Without author info, the author text is left unchanged.
        if (authorInfo != null) {
            binding.author.text =  authorInfo.name
        }

        // A click on a counter passes code 1 (download count) or code 4 (share count) to
        // onItemOperate. Clicks rejected by isClickTooFrequently are dropped.
        binding.downloadCount.setOnClickListener{
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }

            onItemClickedListener.onItemOperate(1, packItem)
        }

        binding.shareCount.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }

            onItemClickedListener.onItemOperate(4, packItem)
        }

        return true
    }

    override fun afterUiControll() {
    }

    override fun getStyleItemView(context: Context): View{
        return context.inflateView(R.layout.item_pack_style_106)
    }

}
