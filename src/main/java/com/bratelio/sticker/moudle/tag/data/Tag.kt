/*
 * Holds one tag as parsed by Moshi; only the image URL, text and tag are required, and other
 * fields default to null.
 */
package com.bratelio.sticker.moudle.tag.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tag(
    val imagUrl: String, // 标签图片
    val text: String,
    val tag: String, // 实际的标签
    val id: String? = null,
    val backgroudcolor: String? = null,
    val isSuperTag: Boolean? = null,
    val bigImageUrl: String? = null,
    val childTags: List<String>? = null
)
