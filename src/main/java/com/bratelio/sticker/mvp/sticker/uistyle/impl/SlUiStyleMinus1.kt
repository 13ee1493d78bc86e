/*
 * Restyles the standard sticker row. The author, count and download-only views are hidden, and the
 * time label is recoloured, shrunk and shifted.
 */
package com.bratelio.sticker.mvp.sticker.uistyle.impl

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.calrolin.uikit.R
import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.mvp.sticker.uistyle.StickerVhClAdapter
import com.bratelio.sticker.utils.extensions.dip2px

/**
 * 隐藏作者、计数，调整时间样式
 */
class SlUiStyleMinus1 : StickerVhClAdapter() {


    override fun operateWhenRender(
        binding: StickerOnlineViewholderBinding,
        stickerItem: FeedStickerItem<*>
    ) {
        binding.author.visibility = View.GONE
        binding.countLayout.visibility = View.GONE
        binding.downloadOnly.visibility = View.GONE
        // The font comes from the uikit R, while the colour below comes from the app R, which is
        // why that one is fully qualified.
        val openSansSemibold = ResourcesCompat.getFont(binding.root.context, R.font.opensans_semibold)
        binding.time.let {
            it.setTextColor(it.resources.getColor(com.dratetia.textsticker.R.color.design_hint))
            // textSize is set in scaled pixels here, so the label ends up at 10sp.
            it.textSize = 10f
            it.typeface = openSansSemibold
            val layoutParams = it.layoutParams
            // The 5dp left margin is applied only under ConstraintLayout params. Reassigning
            // layoutParams afterwards makes the view request a new layout so the change takes
            // effect.
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.leftMargin = dip2px(5f)
            }
            it.layoutParams = layoutParams
        }


    }
}
