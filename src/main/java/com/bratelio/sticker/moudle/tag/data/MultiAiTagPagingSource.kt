/*
 * Pages stickers for a list of tags, passing the whole list to the repository with each page
 * number. It uses the single-tag key scheme and loading-flag update.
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

class MultiAiTagPagingSource(
    private val tags: ArrayList<String>,
    private val viewModel: MultiTagStickerViewModel,
    private val repository: TagsRepository
) :
    PagingSource<Int, OnlineSticker>() {
    private val TAG = "MultiAiTagPagingSource"


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OnlineSticker> {
        return try {
            // A missing key, as on the first load or a refresh, means page 1.
            val pageIndex = params.key ?: 1
            val imagesResult = repository.getStickers4Tags(pageIndex, tags)
            val list = imagesResult.lastOrNull()
            // The flag is emitted in a coroutine on the view model scope rather than awaited, so
            // the page returns without waiting for the emit.
            viewModel.viewModelScope.launch { viewModel.isLoading().emit(false) }
            var nextKey: Int? = null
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


    /**
     * Null sends every refresh back to page 1 instead of the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, OnlineSticker>): Int? {
        return null
    }
}
