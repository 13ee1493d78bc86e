/*
 * Holds one hover entry: a required name, a mutable fixed flag, image URLs, and an extra value
 * that JSON skips.
 */
package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainHover(
    val name: String,
    var fixed: Boolean = false,
    var imageUrl: String? = null,
    var imageShadowUrl: String? = null,
    @Transient
    var extra: Any? = null
)
