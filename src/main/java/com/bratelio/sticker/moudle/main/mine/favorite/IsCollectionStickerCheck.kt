/*
 * Suspends to ask the shared CollectionManager instance whether this sticker id is collected.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import com.calrolin.collection.CollectionManager

private suspend fun IsCollectionStickerCheck(stickerId: String): Boolean {
    return CollectionManager.getInstance().isCollectionSticker(stickerId)
}
