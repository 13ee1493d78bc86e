/*
 * Loads downloaded stickers page by page for the Paging library, keying each next page by the last
 * sticker's id and dropping items the optional filter rejects.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.main.mine.repository.MineRepository
import com.bratelio.sticker.pojo.OnlineSticker

import kotlinx.coroutines.flow.lastOrNull

class MineDownloadStickerPagingSource(
    val dataFilter: ((OnlineSticker) -> Boolean)? = null,
) : PagingSource<String, OnlineSticker>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, OnlineSticker> {
        return try {
            val key = params.key
            val stickers = MineRepository.getDownloadStickers(key)
            // Collects the flow and keeps only its final emission; an empty flow gives an empty
            // page and a null next key, which ends paging.
            val last = stickers.lastOrNull()
            // Taken before filtering, so a page whose items are all filtered out still advances.
            val nextKey = last?.lastOrNull()?.id
            var wrapResult = last ?: emptyList()
            wrapResult = wrapResult.filter { dataFilter?.invoke(it) ?: true }
            Logger.d("MineStickerDialog", "load: $wrapResult")
            LoadResult.Page(wrapResult, null, nextKey)
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    override val keyReuseSupported = true

    override fun getRefreshKey(state: PagingState<String, OnlineSticker>): String? {
        // Refresh always restarts from the first page.
        return null
    }
}
