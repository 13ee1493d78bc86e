/*
 * Holds the action string, parsed by the generated Moshi adapter.
 */
package com.bratelio.sticker.moudle.main.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainQuitConfig(
    val action: String
)
