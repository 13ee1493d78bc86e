/*
 * Holds one tag with its stickers; @JsonClass makes Moshi use SearchTagTabEntityJsonAdapter, which
 * requires both fields.
 */
package com.bratelio.sticker.moudle.search.tag.tab.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import com.bratelio.sticker.pojo.OnlineSticker

@Keep
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class SearchTagTabEntity constructor(
    val tag:String,
    val stickers:List<OnlineSticker>,
)
