/*
 * Base controller with an empty init hook. It routes the render hook to operateWhenRender, so each
 * style only has to supply its per-item changes.
 */
package com.bratelio.sticker.mvp.sticker.uistyle

import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.moudle.base.FeedStickerItem

abstract class StickerVhClAdapter : StickerVhUiController {
    override fun operateUiWhenInit(binding: StickerOnlineViewholderBinding) {

    }

    override fun operateUiWhenRender(binding: StickerOnlineViewholderBinding, stickerItem: FeedStickerItem<*>) {
       operateWhenRender(binding, stickerItem)
    }

    abstract fun operateWhenRender(binding: StickerOnlineViewholderBinding, stickerItem: FeedStickerItem<*>)

}
