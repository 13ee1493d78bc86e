/*
 * Moshi-mapped category list: optional locale plus tags defaulting to an empty list.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TenorCategoriesBean(val locale: String? = null, val tags: List<TenorCategoriesTag> = emptyList())
