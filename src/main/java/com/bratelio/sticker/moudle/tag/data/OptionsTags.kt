/*
 * Moshi-mapped holder for a required, non-null list of tag strings.
 */
package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionsTags(
    val tags: List<String>
)
