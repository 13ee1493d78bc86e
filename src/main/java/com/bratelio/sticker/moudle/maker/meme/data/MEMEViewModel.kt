/*
 * Holds the cached paged meme flow, the search keyword with its state flow, and the pairing state
 * that MEMEPagingSource reads and writes.
 */
package com.bratelio.sticker.moudle.maker.meme.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Meme list viewmodel
 */
class MEMEViewModel : ViewModel() {
    val stickersFlow =
        Pager(PagingConfig(pageSize = 18)) {
            MEMEPagingSource(this)
        }.flow.cachedIn(viewModelScope)

    var searchKeyWord = ""
        private set
    val searchKeyWordFlow = MutableStateFlow(searchKeyWord)

    /**
     * These hold the entry waiting for a partner and the count of entries listed so far.
     */
    var addAnthorEntry: MEMEListEntity? = null
    var allSize = 0

    suspend fun updateSearchKeyWord(searchKeyWord: String) {
        this.searchKeyWord = searchKeyWord
        searchKeyWordFlow.emit(searchKeyWord)
    }
}
