/*
 * Holds the request path that InputSuggestRepository uses for suggestion lookups.
 */
@file:JvmName("InputSuggestRepositoryKt")

package com.bratelio.sticker.moudle.search.input.suggest.data

const val FUNC_INPUT_SUGGEST = "/r/search/inputSuggest"
