/*
 * Serves the repository's whole shuffled list to Paging as a single page, so no further pages are
 * ever loaded.
 */
package com.bratelio.sticker.moudle.maker.anitext.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

class AnitextListPagingSource(private val repository: AnitextListRepository) :
    PagingSource<String, AnitextListEntity>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AnitextListEntity> {
        // The previous and next keys are both null, so Paging treats this one page as the end in
        // both directions.
        return LoadResult.Page(repository.loadFakerData(), null, null)
    }

    override val keyReuseSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<String, AnitextListEntity>): String? {
        return "force_refresh_key"
    }
}
