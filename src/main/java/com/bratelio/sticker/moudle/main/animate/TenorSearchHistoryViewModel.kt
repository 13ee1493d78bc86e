/*
 * Keeps a short list of search keywords in LiteCache and mirrors it in a StateFlow for observers.
 * Each method launches in viewModelScope, does its cache read or write on Dispatchers.IO, then
 * emits a list capped at three entries. fetch loads the cached list, while record and delete
 * change the cache and then apply the same edit to the flow's current value.
 */
package com.bratelio.sticker.moudle.main.animate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.litecache.LiteCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TenorSearchHistoryViewModel : ViewModel() {
    companion object {
        private const val TAG = "TenorSearchHistoryViewModel"
        const val KEY_TENOR_SEARCH_WORD_HISTORY = "tenor_search_word_history"
    }

    /**
     * Starts empty until fetch, record or delete emits.
     */
    val historyState = MutableStateFlow<List<String>>(emptyList())

    fun delete(keyword:String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                LiteCache.getInstance().subArray(KEY_TENOR_SEARCH_WORD_HISTORY, keyword)
            }
            // The flow value is edited directly rather than reread from the cache, so it reflects
            // only what earlier calls put into it.
            val middleList = historyState.value.toMutableList()
            middleList.remove(keyword)
            historyState.emit(middleList.take(3))
        }
    }

    fun fetch() {
        viewModelScope.launch {
            val v = withContext(Dispatchers.IO) {
                LiteCache.getInstance().getArray(KEY_TENOR_SEARCH_WORD_HISTORY)
            }
            historyState.emit(v.take(3))
        }
    }

    fun record(keyword: String) {
        viewModelScope.launch {
            // Put a new keyword at the front of the cached history, keeping at most three entries
            withContext(Dispatchers.IO) {
                val list = LiteCache.getInstance().getArray(KEY_TENOR_SEARCH_WORD_HISTORY)
                val middleList = list.toMutableList()
                // A keyword already cached is moved to the front, so the cached list never holds
                // duplicates.
                middleList.remove(keyword)
                middleList.add(0, keyword)
                LiteCache.getInstance().setArray(KEY_TENOR_SEARCH_WORD_HISTORY, middleList.take(3).toTypedArray())
            }
            val middleList = historyState.value.toMutableList()
            middleList.remove(keyword)
            middleList.add(0, keyword)
            // Example: with the flow at [a, b, c], record(d) gives [d, a, b, c], trimmed to [d, a,
            // b]; record(b) instead gives [b, a, c].
            historyState.emit(middleList.take(3))
        }
    }


}
