/*
 * Pairs the typed text with a suggested word for preview samples.
 */
package com.bratelio.sticker.moudle.search.input.suggest.ui

data class PreviewData(
    val currentWord: String,
    val suggestWord: String
)
