/*
 * Serves one AI tag's search results to Paging one page at a time. Each load fetches the numbered
 * page from the repository, clears the view model's loading flag, and offers the next page number
 * while results keep coming.
 */
package com.bratelio.sticker.moudle.tag.data

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.tag.ui.sticker.MultiTagStickerViewModel
import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

class AiTagSearchPagingSource(
    private val tag: String,
    private val viewModel: MultiTagStickerViewModel,
    private val repository: TagsRepository
) :
    PagingSource<Int, OnlineSticker>() {
    private val TAG = "AiTagSearchPagingSource"


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OnlineSticker> {
        return try {
            val pageIndex = params.key ?: 1
            val imagesResult = repository.getStickers4AiTagStickerSearch(pageIndex, tag)
            // Only the flow's final emission is kept. A flow that emits nothing gives null, which
            // becomes an empty last page.
            val list = imagesResult.lastOrNull()
            viewModel.viewModelScope.launch { viewModel.isLoading().emit(false) }
            var nextKey: Int? = null
            // A non-empty page 3 yields next key 4, while an empty or null list stops appending.
            if (!list.isNullOrEmpty()) nextKey = pageIndex + 1
            LoadResult.Page(
                data = list ?: arrayListOf(),
                prevKey = null,
                nextKey = nextKey,

                )
        } catch (e: Exception) {
            Logger.d(TAG, "load: ${e.message}")
            LoadResult.Error(e)
        }
    }

    override val keyReuseSupported: Boolean
        get() = true


    override fun getRefreshKey(state: PagingState<Int, OnlineSticker>): Int? {
        return null
    }
}
