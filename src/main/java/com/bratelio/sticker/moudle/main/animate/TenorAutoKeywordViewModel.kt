/*
 * Keeps the typed keyword, fetches autocomplete results for it and emits a picked keyword as a
 * search event; fetch reads keywordState when it starts, so set the keyword first.
 */
package com.bratelio.sticker.moudle.main.animate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.data.api.http.TenorRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TenorAutoKeywordViewModel : ViewModel() {

    val keywordState = MutableStateFlow("")

    val searchWordState = MutableSharedFlow<String>()

    val autoWordState = MutableStateFlow<List<String>>(emptyList())

    private val tenorRepository = TenorRepository()

    private var fetchJob: Job? = null

    fun fetch() {
       // Cancelling the earlier job leaves only the newest request collecting.
       fetchJob?.cancel()
       fetchJob = viewModelScope.launch {
           // Upstream errors are swallowed, so a failed request ends quietly.
           tenorRepository.autocomplete(keywordState.value)
               .catch {  }
               .collect(SuggestionCollector(this@TenorAutoKeywordViewModel))
       }
    }

    fun onSelect(keyword: String) {
        viewModelScope.launch {
            // With no replay, an emit made while nothing collects is lost.
            searchWordState.emit(keyword)
        }
    }
}
