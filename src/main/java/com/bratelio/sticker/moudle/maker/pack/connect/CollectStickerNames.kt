/*
 * Builds the sticker file name list for pack making: gallery names first, then downloaded, then
 * user-made, with each group reversed. Any name found in the gallery delete list is removed. The
 * scope parameter is never used.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import kotlinx.coroutines.CoroutineScope

internal class CollectStickerNames : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> {
        val mineStickers = MineLocalDataSource.getMineLocalStickers().map { "${it.id}.webp" }
            .reversed()
        Logger.d("StickersFe", "getLocalStickers1: $mineStickers")
        val downloadedStickers = LiteCache.getInstance().getArray("OnlineStickersDownloaded")
            .distinct().map { "$it.webp" }.reversed()
        Logger.d("StickersFe", "getLocalStickers2: $downloadedStickers")
        val galleryStickers = LiteCache.getInstance().getArray("KEY_MAKE_PACK_GALLERY_STICKERS").reversed()
        return (galleryStickers + downloadedStickers + mineStickers)
            .filter { !LiteCache.getInstance().getArray("KEY_MAKE_PACK_GALLERY_DELETE_STICKERS").contains(it) }
    }
}
