/*
 * Pages the stickers from the repository's getMyTagStickers, which takes only a page number. It
 * uses the same key scheme and loading-flag update as the tag search sources.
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

class MyTagStickerPagingSource(
    private val viewModel: MultiTagStickerViewModel,
    private val repository: TagsRepository
) :
    PagingSource<Int, OnlineSticker>() {
    private val TAG = "MyTagStickerPagingSource"


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OnlineSticker> {
        return try {
            val pageIndex = params.key ?: 1
            val imagesResult = repository.getMyTagStickers(pageIndex)
            val list = imagesResult.lastOrNull()
            viewModel.viewModelScope.launch { viewModel.isLoading().emit(false) }
            var nextKey: Int? = null
            // Paging goes one page at a time until a load returns an empty or null list. For
            // example, page 1 with items gives next key 2.
            if (!list.isNullOrEmpty()) nextKey = pageIndex + 1
            LoadResult.Page(
                data = list ?: arrayListOf(),
                prevKey = null,
                nextKey = nextKey,

                )
        } catch (e: Exception) {
            // Any exception thrown while fetching or collecting is logged and handed to Paging as
            // an error result.
            Logger.d(TAG, "load: ${e.message}")
            LoadResult.Error(e)
        }
    }

    /**
     * True lets Paging load the same key twice in a row without failing.
     */
    override val keyReuseSupported: Boolean
        get() = true


    override fun getRefreshKey(state: PagingState<Int, OnlineSticker>): Int? {
        return null
    }
}
