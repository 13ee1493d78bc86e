package com.bratelio.sticker.moudle.maker.anitext.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow

/**
 * Exposes the list as a Paging flow cached in viewModelScope. Its factory builds a new repository
 * for each paging source and reads recommendFirstStyle at that moment, so the value has to be set
 * before the first collection or before an invalidation.
 */
class AnitextListViewModel : ViewModel() {
    var recommendFirstStyle: Int? = null
    val pager: Flow<PagingData<AnitextListEntity>> = Pager(
        config = PagingConfig(
            pageSize = 18,
        ),
        pagingSourceFactory = {
            AnitextListPagingSource(
                AnitextListRepository(recommendFirstStyle)
            )
        }
    ).flow.cachedIn(viewModelScope)
}
