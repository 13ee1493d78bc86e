/*
 * Holds the list of expansion words fetched for a search keyword.
 */
package com.bratelio.sticker.moudle.search.ai.generated.model

data class ExpandWords(val words: List<String>)
