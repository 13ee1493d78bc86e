/*
 * Forwards to the ViewModel's blocking downloadSticker and returns its success flag.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker

suspend fun PackEditViewModel.DownloadStickerSuspend(sticker: OnlineSticker): Boolean {
    return downloadSticker(sticker)
}
