/*
 * Optional push fields, each null by default, read and written as JSON through Moshi.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSuggestPush(
    val title: String? = null,
    val body: String? = null,
    val deeplink: String? = null,
    val thumb: String? = null,
)
