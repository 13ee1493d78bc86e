/*
 * Pages the sticker maker's style list for the Paging library, taking every page from a
 * StyleListRepository. The first load puts the "no style" entry before the repository's preloaded
 * styles. Later loads reuse that preloaded list or fetch from the network, and a fetch also fills
 * preloadData for the next load. Pages never link backward, and a next key is offered only when
 * preloaded data was missing or a fetch came back empty.
 */
package com.bratelio.sticker.moudle.maker.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.maker.data.MakerStyleEntity
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.flow.last

class StyleListPagingSource(
    private val styleListRepository: StyleListRepository,
    val after: String?,
    val onChangeAfter: ((String) -> Unit)? = null
) : PagingSource<String, MakerStyleEntity>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, MakerStyleEntity> {

        return try {
            // A null key, as on an initial load with no initial key, is treated as the first page.
            val key = params.key ?: NO_STYLE_KEY
            Logger.d(TAG, "style list load key = $key")
            val hasPreloadData = styleListRepository.preloadData.isNotEmpty()
            // The first page puts the "no style" entry in front of the preloaded styles
            val data: LoadResult<String, MakerStyleEntity> = if (TextUtilsEx.equals(key, NO_STYLE_KEY)) {
                LoadResult.Page(
                    data = styleListRepository.loadNoStyle() + styleListRepository.preloadData,
                    null,
                    if (hasPreloadData) null else LoadNormalData
                )
            } else {
                if (hasPreloadData) LoadResult.Page(
                    data = styleListRepository.preloadData,
                    null,
                    null
                ) else {
                    // last() throws when the fetch fails and the flow completes without emitting;
                    // the catch below turns that into LoadResult.Error.
                    val result = styleListRepository.loadMakerStyleList(after).last()
                    if (result.isEmpty()) LoadResult.Page(
                        data = emptyList(),
                        null,
                        LoadNormalData
                    ) else LoadResult.Page(result, null, null)
                }
            }
            data
        } catch (e: Throwable) {

            Logger.e("StyleListRepository", "error ", e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, MakerStyleEntity>): String? {
        // A refresh after invalidation loads with this key, which is not NO_STYLE_KEY, so it takes
        // the second branch and leaves out the no-style entry.
        return "force_refresh"
    }

    /**
     * Needed because an empty fetch returns LoadNormalData as its next key again; without key
     * reuse support, Paging rejects loading the same key twice in a row.
     */
    override val keyReuseSupported: Boolean
        get() = true

    companion object {
        private const val TAG = "StyleListSource"
        private const val NO_STYLE_KEY = "NoStyle"
        private const val LoadNormalData = "LoadNormalData"
    }
}
