/*
 * Moshi-mapped search response: a results list defaulting to empty, plus a nullable next string.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TenorSearchBean(
    val results: List<TenorSearchResult> = emptyList(),
    val next: String? = null
)
