/*
 * JSON model of one pack-making tool: a required name and an optional image URL.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakePackTools(
    val name: String,
    var imageUrl: String? = null,
)
