/*
 * Deletes one sticker by the name fixed at construction through UGCPackHelper.delSticker; the
 * coroutine scope is not used.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.data.UGCPackHelper
import kotlinx.coroutines.CoroutineScope

internal class DeleteStickerAction(private val sticker: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UGCPackHelper.delSticker(sticker)
    }
}
