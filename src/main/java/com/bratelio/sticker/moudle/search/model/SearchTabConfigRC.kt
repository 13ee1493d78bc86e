/*
 * Name-based JSON form of the tab setup. Absent fields default to All, Sticker, Pack and to All.
 */
package com.bratelio.sticker.moudle.search.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SearchTabConfigRC(
    val tabs: List<String> = listOf("All", "Sticker", "Pack"),
    val default: String = "All"
)
