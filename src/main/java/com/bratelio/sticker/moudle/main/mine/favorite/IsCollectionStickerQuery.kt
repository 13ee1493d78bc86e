/*
 * Suspending query asking the shared CollectionManager instance whether the sticker id is
 * collected.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import com.calrolin.collection.CollectionManager

private suspend fun IsCollectionStickerQuery(stickerId: String): Boolean {
    return CollectionManager.getInstance().isCollectionSticker(stickerId)
}
