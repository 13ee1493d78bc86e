/*
 * Reports a DOWNLOAD operation for this sticker through StickerApiHelper and does no downloading
 * itself.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.pojo.OnlineSticker

suspend fun RecordDownloadSuspend(sticker: OnlineSticker) {
    StickerApiHelper.recordOperation(sticker, StickerApiHelper.StickerOperate.DOWNLOAD)
}
