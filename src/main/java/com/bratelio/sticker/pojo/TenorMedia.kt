/*
 * Plain holder of media fields, each nullable and defaulting to null.
 */
package com.bratelio.sticker.pojo

data class TenorMedia(

    val dims: List<Long>? = null,
    val url: String? = null,
    val size: Long? = null,
    val preview: String? = null,
    val duration: Double? = null

)
