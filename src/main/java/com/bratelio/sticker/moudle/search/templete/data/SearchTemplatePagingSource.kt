/*
 * Loads keyword-matching templates from the repository in pages of 18, using 1-based page numbers
 * and moving forward only. Each load keeps the final value emitted by the repository's flow. A
 * refresh restarts at page 1 because no refresh key is given. Failures are logged and returned as
 * an error result rather than thrown.
 */
package com.bratelio.sticker.moudle.search.templete.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.search.ai.generated.data.SearchAiGeneratedRepository
import com.bratelio.sticker.pojo.OnlineStickerMix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.withContext

class SearchTemplatePagingSource(
    private val keyword: String,
    private val repository: SearchAiGeneratedRepository
): PagingSource<Int, OnlineStickerMix>(){

    companion object {
        private const val TAG = "SearchTemplatePagingSou"
    }

    /**
     * Paging accepts a returned key that equals one already used, instead of failing the load.
     */
    override val keyReuseSupported: Boolean
        get() = true

    /**
     * Null makes any refresh or invalidation start again from page 1, not near the current scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, OnlineStickerMix>): Int? {
        return null
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, OnlineStickerMix> {
        return withContext(Dispatchers.IO) {
            try {
                // The initial load has no key, so it requests page 1.
                val page = params.key ?: 1
                val data = withContext(Dispatchers.IO){
                    // lastOrNull waits for the flow to complete and keeps only its last emission.
                    // An empty flow yields null, which is treated below like an empty page. The
                    // count 18 matches the pageSize in the ViewModel.
                    repository.getTemplates(keyword,18,page).lastOrNull()
                }
                // An empty or missing page ends the paging
                val next = if (data.isNullOrEmpty()) null else page + 1
                Logger.d(TAG,"load: next key $next")
                // prevKey is always null. For example, page 2 with results gives nextKey 3.
                LoadResult.Page(
                    data = data.orEmpty(),
                    prevKey = null,
                    nextKey = next
                )
            }catch(e:Throwable){
                Logger.e(TAG,"load: ${e.message}")
                // The error result lets Paging show a retry state for this page instead of the
                // exception propagating.
                LoadResult.Error(e)
            }
        }
    }
}
