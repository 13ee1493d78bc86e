package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

/**
 * Title:TenorSearchSuggestion
 */
@JsonClass(generateAdapter = true)
data class TenorSearchSuggestion(val results: List<String>? = null)
