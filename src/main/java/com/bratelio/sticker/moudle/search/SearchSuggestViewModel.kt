/*
 * Keeps the search suggestions in LiveData and refreshes them through SearchApiHelper after a
 * keyword is recorded or the history is cleared. The helper calls run on Dispatchers.IO inside
 * viewModelScope, and loadSuggest starts only after the helper call returns. Results come back
 * asynchronously through SuggestResultCallback, which rewrites suggestWords.
 */
package com.bratelio.sticker.moudle.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.data.api.http.SearchApiHelper
import com.bratelio.sticker.pojo.SearchSuggest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

class SearchSuggestViewModel : ViewModel() {

    /**
     * One LinkedList instance is kept for the whole lifetime; the callback clears and refills it,
     * then assigns it back so observers are notified.
     */
    val suggestWords = MutableLiveData(LinkedList<SearchSuggest>())

    private suspend fun apiRecordKeyword(keyword: String): Unit = withContext(Dispatchers.IO) {
        SearchApiHelper.recordKeywords(keyword)
    }

    fun clearHistory() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                SearchApiHelper.clearHistory()
            }
            loadSuggest()
        }
    }

    fun loadSuggest(): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            SearchApiHelper.searchSuggest(SuggestResultCallback(this@SearchSuggestViewModel))
        }
    }

    fun recordKeyword(keyword: String) {
        viewModelScope.launch {
            apiRecordKeyword(keyword)
            loadSuggest()
        }
    }
}
