/*
 * Holds a bookmark author's profile fields; isArtist is true only when artist equals 1.
 */
package com.bratelio.sticker.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlineBookmarkAuthorInfo(
    val name: String? = null,
    val id: String? = null,
    val avatar: String? = null,
    // 是否是作者
    val artist: Int = 0,
) {
    val isArtist: Boolean
        get() = artist == 1
}
