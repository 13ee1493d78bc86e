package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.base.FeedAddItem
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts a FeedAddItem first, then one sticker item per id in idList order whose info loaded. Ids are
 * fetched one after another on IO.
 */
internal suspend fun MineCollectionDetailActivity.LoadStickers(list: ArrayList<FeedItem<out Any>>) {
    list.add(FeedAddItem())
    idList.forEach {
        val bean = withContext(Dispatchers.IO) {
            loadStickerInfo(it)
        }
        // No info (the request failed, or gave no answer within its wait): the sticker gets no item, which would
        // have nothing to show.
        if (bean != null) list.add(FeedOnlineStickerItem(bean))
    }
    Logger.d(
        TAG,
        "onlinestickers = $list size = ${list.size}"
    )
    onDataLoadSuccess(list)
}
