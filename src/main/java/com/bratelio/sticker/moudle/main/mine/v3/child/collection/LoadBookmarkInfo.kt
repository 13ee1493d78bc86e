/*
 * Fetches a bookmark's online details by id through BookmarkApiHelper, returning null whenever the
 * helper does.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.bratelio.sticker.data.api.http.BookmarkApiHelper
import com.bratelio.sticker.pojo.OnlineBookmark

internal suspend fun LoadBookmarkInfo(id: String): OnlineBookmark?{
    return BookmarkApiHelper.loadOnlineBookmarkInfo(id)
}
