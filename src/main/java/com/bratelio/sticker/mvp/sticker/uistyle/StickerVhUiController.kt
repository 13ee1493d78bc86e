/*
 * Defines the two hooks a style controller receives. One gets only the view holder binding; the
 * other gets the binding plus the sticker item being rendered.
 */
package com.bratelio.sticker.mvp.sticker.uistyle

import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.moudle.base.FeedStickerItem

interface StickerVhUiController {



    fun operateUiWhenInit(binding: StickerOnlineViewholderBinding)

    fun operateUiWhenRender(binding: StickerOnlineViewholderBinding, stickerItem: FeedStickerItem<*>)

}
