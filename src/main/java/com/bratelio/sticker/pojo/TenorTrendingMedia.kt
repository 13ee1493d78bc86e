/*
 * Holds a trending result's gif and nanogif media entries, both nullable and null by default.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TenorTrendingMedia(

    val gif: GIF? = null,

    val nanogif: NanoGIF? = null)
