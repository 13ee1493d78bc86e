/*
 * Pages stickers for one tag by asking the repository for the page after a key and taking the
 * flow's last emission. The last sticker's id becomes the next key. After each successful fetch it
 * clears the view model's loading flag.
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

class TabsStickersPagingSource(
    private val tag: String,
    private val viewModel: MultiTagStickerViewModel,
    private val repository: TagsRepository
) : PagingSource<String, OnlineSticker>() {

    private val TAG = "TabsStickersPagingSource"

    /**
     * Returning null makes a refresh start again from the first page, with no key.
     */
    override fun getRefreshKey(state: PagingState<String, OnlineSticker>): String? {
        return null
    }

    override val keyReuseSupported = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, OnlineSticker> {
        val nextKey = params.key
        try {
            Logger.d(TAG, "load: ${nextKey}")
            val lastOrNull = repository.getTabsSticker(tag, nextKey).lastOrNull()

            // 在 load 完成后通知 ViewModel
            viewModel.viewModelScope.launch {
                viewModel.isLoading().emit(false)
            }
            val afterKey =
                if (lastOrNull != null && lastOrNull.isNotEmpty()) lastOrNull.last().id else nextKey;
            return LoadResult.Page(
                data = lastOrNull ?: mutableListOf(),
                prevKey = null, // 不支持向前加载
                nextKey = if (lastOrNull != null && lastOrNull.isNotEmpty()) afterKey else null
            )
        } catch (e: Exception) {
            Logger.d(TAG, "load: ${e.message}")
            return LoadResult.Error(e)
        }
    }
}
