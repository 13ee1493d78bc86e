/*
 * Fills the style-103 pack list item. getStyleItemView inflates its layout, and preUiControll then
 * binds that view. It writes the author, the trimmed pack name, an animated-pack icon, the total
 * sticker count and up to four thumbnail previews, and it wires clicks to the adapter's listener.
 * preUiControll returns false only when the feed item holds no pack, and afterUiControll does
 * nothing.
 */
package com.bratelio.sticker.mvp.pack.uistyle.impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemPlStyle103Binding
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem
import com.bratelio.sticker.moudle.packs.PackBaseAdapter
import com.bratelio.sticker.mvp.pack.uistyle.PackListItemController
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.inflateView
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.utils.extensions.numToK

import kotlin.math.min

private const val TAG: String = "PlUiStyle103"

class PlUiStyle103 : PackListItemController{

    /**
     * 前4个之外的 sticker 数量：大于0 展示 "+数量"，否则隐藏
     */
    private fun calculateAndSetStickers(stickerCount: Int, binding: ItemPlStyle103Binding) {
        // Example: 7 stickers give a count of 3, so the group is visible and shows "+3". 3
        // stickers give -1, so the group is hidden.
        val count = stickerCount - 4
        binding.groupStickerCount.visibility = if (count <= 0) View.GONE else View.VISIBLE
        binding.allCount.text = "+$count"
    }

    override fun preUiControll(
        itemView: View,
        packItem: FeedOnlinePackItem,
        onItemClickedListener: PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>
    ): Boolean {
        val binding = ItemPlStyle103Binding.bind(itemView)
        // The elvis after this block fires only when item is null, because this lambda ends in a
        // for loop whose Unit result is never null.
        packItem.item?.let { pack->
            val au = pack.authorInfo
            val stickers = pack.stickers
            // A null sticker list counts as zero stickers, so the "+N" group is hidden.
            calculateAndSetStickers(stickers?.size ?: 0, binding)

            if (au != null) {
                binding.nickname.text = au.name
                ImageLoader.loadAvatar(binding.avatar.simpleDraweeView, au.avartar, au.name)
            } else {
                Logger.e(TAG, "no author info")
            }

            binding.packName.text = TextUtilsEx.trim(pack.name)
            // 设置 右边 动图标识
            var drawableRight: Drawable? = null
            if (pack.anim == 1) {
                drawableRight = ContextCompat.getDrawable(ObjectStore.getContext(), R.drawable.main_home_pack_icon_animate)
            }
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are first set
            // from its minimum size. For packs whose anim is not 1, the null clears any right icon
            // already set on this view.
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            binding.packName.setCompoundDrawables(null, null, drawableRight, null)

            binding.root.setOnClickListener {
                if (it.isClickTooFrequently()) {
                    return@setOnClickListener
                }
                onItemClickedListener.onItemClicked(packItem)
            }
            // Avatar clicks go to onItemOperate with code 5 rather than to onItemClicked. Clicks
            // rejected by isClickTooFrequently are dropped.
            binding.avatar.setOnClickListener {v->
                if (v.isClickTooFrequently()) {
                    return@setOnClickListener
                }
                onItemClickedListener.onItemOperate(5, packItem)
            }

            //多样式预览
            val total = min(4, stickers?.size ?: 0)
            // The count label shows the full sticker total, but only the first min(4, size)
            // thumbnails are loaded. For example, with 2 stickers, i runs over 0 and 1 and img3
            // and img4 are not touched here.
            binding.stickerCount.text =  (stickers?.size ?: 0).toString().numToK() + " Stickers"
            // One 58 dp size, converted to pixels, is requested as both the width and the height
            // of every preview.
            val dimen = dip2px( 58F)
            for (i in 0 until total) {
                try {
                    // Any exception while getting or loading the thumbnail at index i is caught,
                    // so only that slot is skipped and the loop goes on to the next index.
                    val url: String = pack.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM)[i]
                    when(i){
                        0->{
                            ImageLoader.loadImage(binding.img1, url, dimen, dimen)
                        }
                        1->{
                            ImageLoader.loadImage(binding.img2, url, dimen, dimen)
                        }
                        2->{
                            ImageLoader.loadImage(binding.img3, url, dimen, dimen)
                        }
                        3->{
                            ImageLoader.loadImage(binding.img4, url, dimen, dimen)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } ?: return false
        return true
    }

    override fun afterUiControll() {
        // not-do
    }

    override fun getStyleItemView(context: Context): View{
        return context.inflateView(R.layout.item_pl_style103)
    }
}
