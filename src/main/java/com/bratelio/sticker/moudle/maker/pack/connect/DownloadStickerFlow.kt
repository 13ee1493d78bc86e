/*
 * Records the download and then downloads the sticker, each on the IO dispatcher and in that
 * order. Only a successful download calls downloaded, which swaps the sticker into the selection
 * as a local file.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PackEditViewModel.DownloadStickerFlow(sticker: OnlineSticker) {
    withContext(Dispatchers.IO) {
        RecordDownloadSuspend(sticker)
    }
    val downloaded = withContext(Dispatchers.IO) {
        DownloadStickerSuspend(sticker)
    }
    if (downloaded) {
        this.downloaded(sticker)
    }
}
