package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.calrolin.uc.UserCenter
import com.bratelio.sticker.pojo.OnlineBookmark
import com.bratelio.sticker.pojo.OnlineBookmarkAuthorInfo
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.StickerPack

/**
 * Builds a bookmark from the collection name and the current user, then creates the pack from it.
 */
suspend fun MineCollectionDetailActivity.createPackCoroutine(
    selectedStickers: List<OnlineSticker>,
    selectedIconList: List<String>,
    iconUri: String?,
    needPay: Boolean
): StickerPack? {
    // A null collection name becomes an empty bookmark name; the author is the current user's
    // name.
    val bookmarkSrc = OnlineBookmark(
        name = this.name ?: "",
        authorInfo = OnlineBookmarkAuthorInfo(UserCenter.getInstance().user.name)
    )
    // Stickers, icons and the pay flag pass unchanged to createPack.
    return createPack(bookmarkSrc, selectedStickers, selectedIconList, iconUri, needPay)
}
