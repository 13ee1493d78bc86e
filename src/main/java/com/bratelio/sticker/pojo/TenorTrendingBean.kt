package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

/**
 * Title:TenorTrendingBean
 */
@JsonClass(generateAdapter = true)
data class TenorTrendingBean(
    val results: List<TenorTrendingResult>? = null,

    val next: String? = null
)
