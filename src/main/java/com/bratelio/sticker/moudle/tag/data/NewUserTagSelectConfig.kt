package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonClass

/**
 * All three fields must be present and non-null in JSON.
 */
@JsonClass(generateAdapter = true)
data class NewUserTagSelectConfig(
    val enable: Boolean,
    val style: Int,
    val tags: List<NewUserTag>
)
