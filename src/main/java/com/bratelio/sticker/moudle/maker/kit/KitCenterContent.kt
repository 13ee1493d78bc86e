/*
 * Moshi-parsed kit center entry with a required name and optional image and shadow URLs.
 */
package com.bratelio.sticker.moudle.maker.kit

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KitCenterContent(
    val name: String,
    var imageUrl: String? = null,
    var imageShadowUrl: String? = null
)
