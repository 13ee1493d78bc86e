/*
 * Immutable bookmark share data; every field has a default, so a no-argument instance is empty.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

data class BookmarkShareUIState(
    val name: String = "",
    val count: Int = 0,
    val userName: String = "",
    val shortId: String = "",
    val link: String = "",
    val preview: String? = null,
)
