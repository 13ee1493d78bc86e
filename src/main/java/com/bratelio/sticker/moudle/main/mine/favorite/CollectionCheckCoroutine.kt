/*
 * Reports through onResult whether CollectionManager marks the key as collected; null or blank
 * keys return without any callback.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import com.calrolin.collection.CollectionManager

@Suppress("OPT_IN_USAGE_ERROR")
internal suspend fun collectionCheckCoroutine(key: String?,
                                              onResult: ((isStar: Boolean) -> Unit)?,) {
    if (key.isNullOrBlank()) return
    onResult?.invoke(CollectionManager.getInstance().isCollectionSticker(key))
}
