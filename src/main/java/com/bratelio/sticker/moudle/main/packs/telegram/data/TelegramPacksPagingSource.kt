/*
 * Loads pages of online sticker packs for the Paging library by asking the repository for one page
 * at a time and waiting for the last list its flow emits. Keys are page numbers that start at 1.
 * Each non-empty page points to the next number, and an empty page ends paging. Exceptions are
 * logged and returned as a load error instead of being thrown.
 */
package com.bratelio.sticker.moudle.main.packs.telegram.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.pojo.OnlineStickerPack
import kotlinx.coroutines.flow.lastOrNull

/**
 * Paging source for Telegram packs
 */
internal class TelegramPacksPagingSource(
    private val repository: TelegramPacksRepository,
) : PagingSource<Int, OnlineStickerPack>() {

    /**
     * Returning null makes every refresh start again from page 1, not near the current scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, OnlineStickerPack>): Int? {
        return null
    }

    override val keyReuseSupported: Boolean
        get() = true

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, OnlineStickerPack> {
        try {
            // Start refresh at page 1 if undefined.
            val key = params.key ?: 1
            val resultFlow = repository
                .getPacks(key)

            // lastOrNull suspends until the flow completes. A flow that closes without emitting
            // gives an empty page, which ends paging.
            val data = resultFlow.lastOrNull() ?: emptyList()

            return LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = if (data.isEmpty()) null else key + 1
            )
        } catch (e: Exception) {
            Logger.e(TAG, "load: ${e.stackTraceToString()}")
            return LoadResult.Error(e)
        }
    }

    companion object {
        private const val TAG = "TelegramPacksPagingSour"
    }
}
