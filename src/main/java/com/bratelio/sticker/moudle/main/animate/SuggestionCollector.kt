/*
 * Flow collector that passes each Tenor suggestion response into the view model's autoWordState,
 * so collecting autocomplete results updates the suggestion list directly; null results become an
 * empty list.
 */
package com.bratelio.sticker.moudle.main.animate

import com.bratelio.sticker.pojo.TenorSearchSuggestion
import kotlinx.coroutines.flow.FlowCollector

class SuggestionCollector(private val model: TenorAutoKeywordViewModel) :
    FlowCollector<TenorSearchSuggestion> {

    override suspend fun emit(value: TenorSearchSuggestion) {
        collectSuggestion(value)
    }

    private suspend fun collectSuggestion(suggestion: TenorSearchSuggestion) {
        model.autoWordState.emit(suggestion.results ?: listOf())
    }
}
