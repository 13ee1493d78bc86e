/*
 * Returns a copy of the pending online stickers with this sticker appended, and does not update
 * the flow.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker

suspend fun PackEditViewModel.AddSelectedOnlineStickerSuspend(sticker: OnlineSticker): List<OnlineSticker> {
    val online = selectedOnlineStickerFlow.value.toMutableList()
    online.add(sticker)
    return online
}
