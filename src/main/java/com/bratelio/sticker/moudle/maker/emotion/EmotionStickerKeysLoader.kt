/*
 * Loads the stored emotion sticker keys into a new list and reverses it, so the last stored key
 * comes first.
 */
package com.bratelio.sticker.moudle.maker.emotion

import com.calrolin.common.litecache.LiteCache

class EmotionStickerKeysLoader {

    suspend fun load(): ArrayList<String> {
        val newList = ArrayList<String>()
        newList.addAll(LiteCache.getInstance()
            .getArray("EmotionStickerKey"))
        newList.reverse()
        return newList
    }
}
