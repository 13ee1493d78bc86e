/*
 * Holds the search suggestion list for observers, fetching it through SearchApiHelper on the IO
 * dispatcher and refilling it on the main thread. Recording a keyword and clearing history both
 * finish their IO call before starting a reload, so each fetch begins only after that change has
 * been sent.
 */
package com.bratelio.sticker.moudle.search.suggest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.data.api.SimpleApiCallback
import com.bratelio.sticker.data.api.http.SearchApiHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.pojo.SearchSuggest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

class SearchSuggestViewModel : ViewModel() {
    /**
     * 推荐标记词
     */
    val suggestWords = MutableLiveData<LinkedList<SearchSuggest>>(LinkedList())

    /**
     * Suspends until the record call returns on IO, which lets the caller start a reload strictly
     * after it.
     */
    private suspend fun apiRecordKeyword(keyword: String) {
        withContext(Dispatchers.IO) {
            SearchApiHelper.recordKeywords(keyword)
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                SearchApiHelper.clearHistory()
            }
            // Runs only after clearHistory has returned, because withContext suspends this
            // coroutine until the IO block completes.
            loadSuggest()
        }
    }

    fun loadSuggest(): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            SearchApiHelper.searchSuggest(object : SimpleApiCallback<SearchSuggest>() {
                override fun onSuccess(
                    isLocal: Boolean,
                    newData: Boolean,
                    data: List<SearchSuggest>?
                ) {
                    // Switches to Main because LiveData.value may only be set on the main thread.
                    viewModelScope.launch(Dispatchers.Main) {
                        // The existing list is refilled in place and posted again
                        val suggests = suggestWords.value!!
                        suggests.clear()
                        // With tags enabled at most nine suggestions are kept: fifteen returned
                        // leaves the first nine. Otherwise all of them are kept.
                        if (ConfigLoader.getInstance().searchTagEnable) {
                            suggests.addAll(data!!.take(9))
                        } else {
                            suggests.addAll(data!!)
                        }
                        // Setting the same instance again still notifies observers, because
                        // LiveData dispatches every set without comparing values.
                        suggestWords.value = suggests
                    }
                }

                override fun onFailed(data: List<SearchSuggest>?, msg: String?) {

                }
            })
        }

    }

    fun recordKeywordWithLoadSuggest(keyword: String, needReloadSuggest: Boolean = true) {
        viewModelScope.launch {
            apiRecordKeyword(keyword)
            // When false, the keyword is recorded and the current list is left as it is.
            if (needReloadSuggest) {
                loadSuggest()
            }
        }
    }
}
