/*
 * Builds a bookmark dynamic link from id and shortId, returning the pair's second value or an
 * empty string.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils

internal suspend fun GenerateBookmarkLink(
    id: String,
    shortId: String
): String {
    val second = DynamicLinkUtils.genLink(DynamicLinkUtils.Type.BOOKMARK, id, shortId).second
    return second ?: ""
}
