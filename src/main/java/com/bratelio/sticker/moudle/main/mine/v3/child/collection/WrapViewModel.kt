/*
 * Exposes a paged stream of downloaded stickers, 18 per page with no placeholders, cached in the
 * view model scope so collectors share loaded pages across configuration changes.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.flow.Flow

@StabilityInferred(parameters = 0)
class WrapViewModel : ViewModel() {
    /**
     * Read only when the pager builds a new paging source, so setting it takes effect on the next
     * source that is created.
     */
    var dataFilter: ((OnlineSticker) -> Boolean) ? = null

    val pagerDownload: Flow<PagingData<OnlineSticker>> = Pager(initialKey = null, config =  PagingConfig(pageSize = 18 , prefetchDistance = 3, enablePlaceholders = false)) {
        MineDownloadStickerPagingSource(dataFilter)
    }.flow.cachedIn(viewModelScope)

}
