/*
 * Pages through one tag's stickers for the Paging library, using page numbers starting at 1 as
 * keys. Each load takes the last value emitted by the repository flow and tells the view model
 * that loading is over. On page 1 it puts the preset stickers ahead of the fetched ones. An empty
 * or null page ends paging, and any exception becomes an error result.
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

/**
 * 单个标签的无限滚动数据
 */
class TagsTabPagingSource(
    private val tag: String,
    internal val viewModel: MultiTagStickerViewModel,
    private val repository: TagsRepository,
    private val preStickers: List<OnlineSticker> = ArrayList(),
) : PagingSource<Int, OnlineSticker>() {

    private val TAG = "AiTagSearchPagingSource"

    override val keyReuseSupported: Boolean
        get() = true

    /**
     * Returning null means a refresh does not resume near the current position; a null key is read
     * by load as page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, OnlineSticker>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OnlineSticker> {
        try {
            val pageIndex = params.key ?: 1
            // lastOrNull suspends until the flow completes and gives null if it emitted nothing.
            var stickersList = repository.getStickers4TagsTab(pageIndex, tag).lastOrNull()

            // 加载完成关闭 loading
            viewModel.viewModelScope.launch {
                // This is launched rather than awaited, so the flag may change after the page is
                // returned; it is cleared even when no stickers came back.
                viewModel.isLoading().emit(false)
            }

            // nextPage is decided before presets are merged, so a first page holding only presets
            // still ends paging.
            val nextPage = if (stickersList.isNullOrEmpty()) {
                null    // 没有数据了，加载完毕
            } else {
                pageIndex + 1   // 页码加1，进入下一页
            }
            if (pageIndex == 1) {   // 第一页时把预置贴纸放在最前面
                val mergeList = ArrayList<OnlineSticker>()
                mergeList.addAll(preStickers)
                stickersList?.let { mergeList.addAll(it) }
                stickersList = mergeList
            }

            return PagingSource.LoadResult.Page(
                data = stickersList ?: ArrayList(),
                prevKey = null,
                nextKey = nextPage
            )
        } catch (e: Exception) {
            Logger.d(TAG,"load: ${e.message}")
            return PagingSource.LoadResult.Error(e)
        }
    }

}
