/*
 * Feeds the androidx Paging library from GalleryStickerRepository and runs each query on
 * Dispatchers.IO. The key is a row offset that starts at 0 when the key is null, and it grows by
 * the fixed pageSize (params.loadSize is not used): with pageSize 60 the keys are 0, 60, 120.
 * prevKey is always null, so paging only goes forward, and a null refresh key restarts from offset
 * 0. Failures are logged and returned as LoadResult.Error.
 */
package com.bratelio.sticker.pack.update.data

import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.maker.gallery.BasePagingSource
import com.bratelio.sticker.pack.update.model.MediaStickerEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages the device's images for the pack editor. Keys are row offsets, stepping by pageSize.
 */
class GalleryStickerPageSource(
    private val repository: GalleryStickerRepository,
    private val pageSize: Int
) : BasePagingSource<Int, MediaStickerEntity>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaStickerEntity> {
        val offset = params.key ?: 0
        return try {
            val (items, hasMore) = withContext(Dispatchers.IO) { repository.loadPage(pageSize, offset) }
            LoadResult.Page(data = items, prevKey = null, nextKey = if (hasMore) offset + pageSize else null)
        } catch (e: Throwable) {
            Logger.e(TAG, "load error", e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, MediaStickerEntity>): Int? = null

    companion object {
        private const val TAG = "GalleryStickerPageSource"
    }
}
