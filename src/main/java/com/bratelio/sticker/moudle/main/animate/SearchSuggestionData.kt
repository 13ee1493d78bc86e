/*
 * Outcome of a suggestion lookup: a failure, or recommended words as plain strings.
 */
package com.bratelio.sticker.moudle.main.animate

sealed class SearchSuggestionData {

    class Error(val throwable: Throwable) : SearchSuggestionData()
    class Recommend(val data: List<String>) : SearchSuggestionData()
}
