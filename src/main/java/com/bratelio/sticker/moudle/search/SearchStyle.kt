/*
 * Chooses whether the search container shows input suggestions.
 */
package com.bratelio.sticker.moudle.search

enum class SearchStyle {
    WITH_SUGGEST,
    NO_SUGGEST
}
