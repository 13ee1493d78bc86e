package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.pojo.OnlineSticker

/**
 * Loads a sticker's online info by its id.
 */
internal suspend fun loadStickerInfo(id: String): OnlineSticker? =
    StickerApiHelper.loadOnlineStickerInfo(id, 8000L)
