/*
 * Strips a sticker view holder down to its main content by hiding the time, author, counts and
 * both menu views on every render.
 */
package com.bratelio.sticker.mvp.sticker.uistyle.impl

import android.view.View
import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.mvp.sticker.uistyle.StickerVhClAdapter

/**
 * 隐藏时间、作者、计数和菜单
 */
class PureStickerVhCl : StickerVhClAdapter() {
    override fun operateWhenRender(
        binding: StickerOnlineViewholderBinding,
        stickerItem: FeedStickerItem<*>
    ) {
        // GONE is used rather than INVISIBLE so the hidden views give up their space in the
        // layout. Nothing here makes them visible again.
        binding.time.visibility = View.GONE
        binding.author.visibility = View.GONE
        binding.countLayout.visibility = View.GONE
        binding.menuView.visibility = View.GONE
        binding.menuBtn.visibility = View.GONE
    }
}
