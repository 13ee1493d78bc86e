/*
 * Holds the single required name of a main content entry, read and written by
 * MainContentJsonAdapter.
 */
package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainContent(
    val name: String
)
