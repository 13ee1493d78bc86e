/*
 * Passes the key to onDownload if present; otherwise does nothing.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

@Suppress("OPT_IN_USAGE_ERROR")
internal suspend fun downloadStickerWork(onDownload: ((String) -> Unit)?, key: String) {
    onDownload?.invoke(key)
}
