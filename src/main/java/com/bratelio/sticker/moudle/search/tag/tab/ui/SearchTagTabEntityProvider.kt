/*
 * Feeds Compose previews two sample tabs for the tag cat, one with five stickers and one with
 * three, so the layout can be checked at both counts.
 */
package com.bratelio.sticker.moudle.search.tag.tab.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.bratelio.sticker.moudle.search.tag.tab.model.SearchTagTabEntity
import com.bratelio.sticker.pojo.OnlineSticker

class SearchTagTabEntityProvider : PreviewParameterProvider<SearchTagTabEntity> {
    /**
     * The getter builds a fresh sequence on every read rather than caching one.
     */
    override val values: Sequence<SearchTagTabEntity>
        get() = sequenceOf(
            SearchTagTabEntity(
                tag = "cat",
                stickers = List(5) { OnlineSticker().apply { setThumbnail("") } },
            ),
            SearchTagTabEntity(
                tag = "cat",
                stickers = List(3) { OnlineSticker().apply { setThumbnail("") } },
            ),
        )
}
