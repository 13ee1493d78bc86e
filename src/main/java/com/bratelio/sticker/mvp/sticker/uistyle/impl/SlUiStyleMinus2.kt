/*
 * Shows download and share counts in place of the author and time. On each render those views are
 * hidden. Then, only for a FeedOnlineStickerItem, both counts are formatted with numToK and given
 * a semibold font and 2dp icon padding. The menu is also pushed down by a 2dp top margin.
 */
package com.bratelio.sticker.mvp.sticker.uistyle.impl

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.common.appertizers.Logger
import com.calrolin.uikit.R
import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.mvp.sticker.uistyle.StickerVhClAdapter
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.numToK

/**
 * 显示下载量、分享量。
 */
class SlUiStyleMinus2 : StickerVhClAdapter() {
    private val TAG = "DailyTopVh"
    override fun operateWhenRender(
        binding: StickerOnlineViewholderBinding,
        stickerItem: FeedStickerItem<*>
    ) {
        binding.author.visibility = View.GONE
        binding.time.visibility = View.GONE
        binding.downloadOnly.visibility = View.GONE
        //设置分享数量和下载数量
        if (stickerItem is FeedOnlineStickerItem) {
            // Any exception is logged and swallowed, and fields set before the failure stay set.
            // For example, a menuView whose params are not MarginLayoutParams throws at the cast
            // after both counts have been filled.
            try {
                val sticker = stickerItem.item
                val openSansSemibold = ResourcesCompat.getFont(binding.root.context, R.font.opensans_semibold)
                // Each count is converted to a String first because numToK is called on a String.
                binding.downloadCount.text = sticker.getdCount().toString().numToK()
                binding.downloadCount.typeface = openSansSemibold
                binding.shareCount.text = sticker.getsCount().toString().numToK()
                binding.shareCount.typeface = openSansSemibold
                binding.shareCount.compoundDrawablePadding = dip2px(2f)
                binding.downloadCount.compoundDrawablePadding = dip2px(2f)
                binding.menuView.let {
                    val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = dip2px(2f)
                    it.layoutParams = layoutParams
                }

            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }

    }
}
