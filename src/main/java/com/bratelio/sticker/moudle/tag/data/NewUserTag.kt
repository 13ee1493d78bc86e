/*
 * Moshi-mapped tag with a required name and an optional list of image URLs.
 */
package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewUserTag(
    val name: String,
    val imageUrls: List<String>?
)
