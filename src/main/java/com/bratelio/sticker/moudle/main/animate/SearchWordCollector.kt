/*
 * Takes each search word from a flow and, when it is not blank, puts it into the fragment's search
 * box with the cursor at its end, then shows results for it.
 */
package com.bratelio.sticker.moudle.main.animate

import kotlinx.coroutines.flow.FlowCollector

internal class SearchWordCollector(private val fragment: TenorCombineFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        applySearchWord(value)
    }

    suspend fun applySearchWord(query: String) {
        if (query.isBlank()) {
            return
        }
        fragment.binding.editText.apply {
            setText(query)
            setSelection(query.length)
        }

        fragment.showResult(query)
    }
}
