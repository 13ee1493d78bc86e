/*
 * Moves the pack lookup and open onto the IO dispatcher and suspends the caller until it finishes.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import com.bratelio.sticker.pojo.OnlineStickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OpenPackDispatch(
    packs: List<OnlineStickerPack>,
    shortId: String,
    fragment: SearchAllFragment
) {
    withContext(Dispatchers.IO) {
        OpenPackTask(packs, shortId, fragment)
    }
}
