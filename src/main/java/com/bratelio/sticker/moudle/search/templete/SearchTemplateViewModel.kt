/*
 * Builds a paged stream of sticker templates for a search keyword and publishes it through a state
 * flow that holds null until the first search. Each search cancels the previous search's job and
 * makes a new child job under the ViewModel's scope. The new pager's flow is cached in that child
 * scope, so only the latest search keeps its loaded pages alive.
 */
package com.bratelio.sticker.moudle.search.templete

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.bratelio.sticker.moudle.search.ai.generated.data.SearchAiGeneratedRepository
import com.bratelio.sticker.moudle.search.templete.data.SearchTemplatePagingSource
import com.bratelio.sticker.pojo.OnlineStickerMix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class SearchTemplateViewModel : ViewModel(){

    private val _pager = MutableStateFlow<Flow<PagingData<OnlineStickerMix>>?>(null)
    val pager: StateFlow<Flow<PagingData<OnlineStickerMix>>?> = _pager.asStateFlow()

    private var pagerJob: Job? = null

    fun getSearchTemplatePagingData(keyword: String) {
        pagerJob?.cancel()
        // The SupervisorJob is parented to the ViewModel's job, so it ends when the ViewModel is
        // cleared, while cancelling it alone releases only this search's cache.
        val job = SupervisorJob(viewModelScope.coroutineContext[Job])
        pagerJob = job
        viewModelScope.launch {
            // cachedIn keeps loaded pages across configuration changes and shares them among
            // collectors until the next search or until the ViewModel is cleared.
            val pager = Pager(
                config = PagingConfig(pageSize = 18),
                pagingSourceFactory = { SearchTemplatePagingSource(keyword, SearchAiGeneratedRepository()) }
            ).flow.cachedIn(viewModelScope + job)
            // Collectors should switch to each newly emitted flow, because the cache scope of the
            // earlier flow was cancelled above.
            _pager.emit(pager)
        }
    }
}
