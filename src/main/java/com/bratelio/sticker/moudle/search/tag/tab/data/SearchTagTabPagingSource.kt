package com.bratelio.sticker.moudle.search.tag.tab.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.search.tag.tab.model.SearchTagTabEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.withContext

/**
 * Keys are 1-based page numbers, and pages are loaded forward only.
 */
class SearchTagTabPagingSource(
    private val keyWord: String,
    private val repository: SearchTagTabRepository
) : PagingSource<Int, SearchTagTabEntity>() {

    companion object {
        private const val TAG = "SearchTagPagingSource"
    }

    // 允许重复使用同一加载键
    override val keyReuseSupported: Boolean
        get() = true

    /**
     * Returning null makes every refresh restart at page 1 instead of near the last viewed item.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchTagTabEntity>): Int? {
        // 刷新时从起始页重新加载
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchTagTabEntity> =
        withContext(Dispatchers.IO) {
            try {
                // 起始键
                val key = params.key ?: 1
                // this will suspend until response is received
                val response = repository.getTags(keyWord, page = key).lastOrNull()
                // An empty list ends paging. A failed request also arrives as an empty list, so it
                // ends the list rather than showing an error.
                val nextKey = if (response.isNullOrEmpty()) {
                    null
                } else {
                    key + 1
                }
                Logger.d(TAG, "load: next key $nextKey")
                // If the flow closes without emitting, response is null and ends paging like an
                // empty list.
                return@withContext LoadResult.Page(
                    data = response.orEmpty(),
                    prevKey = null, // Only paging forward.
                    nextKey = nextKey
                )
            } catch (e: Throwable) {
                Logger.e(TAG, "load: ${e.message}")
                // Handle errors in this block and return LoadResult.Error for
                // expected errors (such as a network failure).
                return@withContext LoadResult.Error(e)
            }
        }
}
