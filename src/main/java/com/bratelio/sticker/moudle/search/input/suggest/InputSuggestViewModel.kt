/*
 * Turns a typed keyword into suggestion rows and publishes them as state flows, together with a
 * flag for showing the suggestion panel. getWords starts one collecting job per new keyword and
 * cancels the previous job, so only results for the newest keyword arrive. resetWords cancels that
 * job and empties the list.
 */
package com.bratelio.sticker.moudle.search.input.suggest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.moudle.search.input.suggest.data.InputSuggestRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InputSuggestViewModel(
    private val repository: InputSuggestRepository = InputSuggestRepository(),
) : ViewModel() {
    private var job: Job? = null
    private var lastWord: String = ""

    /**
     * Each entry pairs the keyword that produced it with one suggested word. For example, keyword
     * "ca" with results ["cat", "car"] gives [("ca", "cat"), ("ca", "car")].
     */
    private val _words = MutableStateFlow<List<Pair<String, String>>>(mutableListOf())
    val words: StateFlow<List<Pair<String, String>>> = _words

    private val _needShowInputSuggest = MutableStateFlow(false)
    val needShowInputSuggest: StateFlow<Boolean> = _needShowInputSuggest

    fun getWords(keyword: String) {
        // A repeated keyword is skipped. resetWords clears lastWord, so the same keyword
        // after a reset is fetched again.
        if (lastWord == keyword) {
            return
        }
        lastWord = keyword
        // Cancelling first stops a slower earlier request from overwriting the results for the
        // newer keyword.
        job?.cancel()
        job = viewModelScope.launch {
            repository.getWords(keyword)
                .collect {
                    _words.emit(
                        it
                            .toMutableList()
                            .map {  word ->
                                keyword to word
                            }
                            .toMutableList()
                    )
                }

        }

    }

    fun resetWords() {
        lastWord = ""
        viewModelScope.launch {
            // The job is cancelled before the empty list is emitted, so the old collection cannot
            // later write its results over the cleared list.
            job?.cancel()
            _words.emit(mutableListOf())
        }
    }

    fun setNeedShowInputSuggest(needShowInputSuggest: Boolean) {
        viewModelScope.launch {
            _needShowInputSuggest.emit(needShowInputSuggest)
        }
    }
}
