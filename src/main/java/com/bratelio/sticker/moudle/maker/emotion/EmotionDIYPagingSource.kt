/*
 * Loads online stickers for the DIY emotion list as one page per source instance, and hands the
 * next cursor out through a callback rather than as a page key.
 */
package com.bratelio.sticker.moudle.maker.emotion

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.flow.last

class EmotionDIYPagingSource(
    val emotionRepository: EmotionRepository,
    val after: String?,
    val onChangeAfter: ((String?) -> Unit)? = null,
) : PagingSource<String, OnlineSticker>() {
    override fun getRefreshKey(state: PagingState<String, OnlineSticker>): String? {
        // Always the same constant, whatever the paging state.
        return "force_refresh"
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, OnlineSticker> {
        return try {
            val key = params.key
            // Waits for the repository flow to complete and keeps only its final emission; a flow
            // that emits nothing throws here and becomes an Error result.
            val data = emotionRepository.loadStickers(after).last()
            if (data.isNotEmpty()) {
                val lastId = data.last().id
                // A short page means there is nothing more to load
                this@EmotionDIYPagingSource.onChangeAfter?.invoke(
                    if (data.size < 50) null else lastId
                )
            } else {
                this@EmotionDIYPagingSource.onChangeAfter?.invoke(null)
            }
            // Both neighbouring keys are null, so the pager requests no further pages from this
            // source.
            LoadResult.Page(data, null, null)
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }


    override val keyReuseSupported: Boolean
        get() = true
}
