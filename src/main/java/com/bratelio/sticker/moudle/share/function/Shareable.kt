/*
 * Exposes the id, short id and link type an item is shared under.
 */
package com.bratelio.sticker.moudle.share.function

import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils

interface Shareable {
    val shareId: String
    val shareShortId: String
    val shareType: DynamicLinkUtils.Type
}
