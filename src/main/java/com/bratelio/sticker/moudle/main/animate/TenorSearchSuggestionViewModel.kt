/*
 * Loads trending Tenor terms and exposes them as a state flow, starting from an empty
 * recommendation list.
 */
package com.bratelio.sticker.moudle.main.animate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.data.api.http.TenorRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TenorSearchSuggestionViewModel : ViewModel() {

    val termsState: MutableStateFlow<SearchSuggestionData> = MutableStateFlow(SearchSuggestionData.Recommend(emptyList()))

    private val tenorRepository = TenorRepository()

    fun fetch() {
        // Each fetch call starts a new collection in viewModelScope, which is cancelled when the
        // ViewModel is cleared; a flow failure becomes an Error state, and null results become an
        // empty Recommend list.
        viewModelScope.launch {
            tenorRepository.trendingTerms()
                .catch {
                    termsState.emit(SearchSuggestionData.Error(it))
                }
                .collect {
                    termsState.emit(SearchSuggestionData.Recommend(it.results ?: emptyList()))
                }
        }
    }
}
