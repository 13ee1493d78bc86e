package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

/**
 * 动图
 *
 */
@JsonClass(generateAdapter = true)
data class NanoGIF(
  val url: String? = null,
  val dims: List<Long>? = null,
  val preview: String? = null,
  val size: Long? = null,
)
