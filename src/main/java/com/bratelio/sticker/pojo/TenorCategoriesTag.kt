/*
 * Moshi-mapped category tag whose four string fields are optional, defaulting to null.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TenorCategoriesTag(
    val searchterm: String? = null,
    val path: String? = null,
    val image: String? = null,
    val name: String? = null
)
