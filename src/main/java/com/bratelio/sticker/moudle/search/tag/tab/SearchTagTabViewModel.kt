/*
 * Publishes one paged tag-search stream per keyword: each call builds a Pager over
 * SearchTagTabPagingSource, caches it in a child scope and exposes it through pager for the UI to
 * collect.
 */
package com.bratelio.sticker.moudle.search.tag.tab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.bratelio.sticker.moudle.search.tag.tab.data.SearchTagTabPagingSource
import com.bratelio.sticker.moudle.search.tag.tab.data.SearchTagTabRepository
import com.bratelio.sticker.moudle.search.tag.tab.model.SearchTagTabEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchTagTabViewModel : ViewModel() {
    /**
     * Null until the first search; each new keyword replaces the whole flow instead of emitting
     * into the old one.
     */
    private val _pager = MutableStateFlow<Flow<PagingData<SearchTagTabEntity>>?>(null)
    val pager: StateFlow<Flow<PagingData<SearchTagTabEntity>>?> = _pager.asStateFlow()

    private var pagerJob: Job? = null

    fun getSearchTagTabPagingData(keyword: String){
        // Cancelling the previous child job ends the old keyword's cache, so only the latest
        // search keeps cached pages alive.
        pagerJob?.cancel()
        // Parented to viewModelScope's job, so clearing the ViewModel also cancels this cache
        // scope.
        val job = SupervisorJob(viewModelScope.coroutineContext[Job])
        pagerJob = job
        val pagerScope = CoroutineScope(viewModelScope.coroutineContext + job)
        viewModelScope.launch {
            val items = Pager(
            config = PagingConfig(pageSize = 18),
            pagingSourceFactory = { SearchTagTabPagingSource(keyword, SearchTagTabRepository()) }).flow.cachedIn(pagerScope)
            // cachedIn keeps loaded pages across collector restarts until the next keyword replaces this flow.
            _pager.emit(items)
        }
    }

}
