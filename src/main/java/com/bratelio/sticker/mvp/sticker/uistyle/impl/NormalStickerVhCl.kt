/*
 * Fallback style from the builder. Its render step is empty, so the view holder keeps whatever
 * state its layout already has.
 */
package com.bratelio.sticker.mvp.sticker.uistyle.impl

import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.mvp.sticker.uistyle.StickerVhClAdapter

/**
 * 什么都不改
 */
class NormalStickerVhCl : StickerVhClAdapter() {
    override fun operateWhenRender(
        binding: StickerOnlineViewholderBinding,
        stickerItem: FeedStickerItem<*>
    ) {

    }

}
