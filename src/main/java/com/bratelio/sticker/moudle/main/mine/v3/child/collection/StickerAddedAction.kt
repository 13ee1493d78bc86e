/*
 * Adds a feed sticker to the open collection. It appends the item to the adapter, refreshes the
 * buttons, and saves the sticker through CollectionManager under the collection's name.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import androidx.core.view.isVisible
import com.calrolin.collection.CollectionManager
import com.calrolin.collection.Sticker
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.pojo.OnlineSticker

internal class StickerAddedAction(private val activity: MineCollectionDetailActivity) :
    (FeedOnlineStickerItem?) -> Unit {
    override fun invoke(stickerItem: FeedOnlineStickerItem?) {
        addStickerToCollection(stickerItem)
    }

    private fun addStickerToCollection(sticker: FeedOnlineStickerItem?) {
        // Null items and items already in the adapter are ignored, so adding the same sticker
        // twice does nothing.
        if (sticker == null || activity.mAdapter.hasItem(sticker)) {
            return
        }

        // append to the end of the list
        activity.mAdapter.insertItem(activity.mAdapter.items.size, sticker)
        val curItems = activity.mAdapter.items
        val stickers = curItems.filterIsInstance<FeedOnlineStickerItem>()

        activity.bindButtonState()
        // The right button needs at least three stickers and stays hidden while selecting; for
        // example, adding a third sticker shows it.
        activity.mBidding.rightBtn.isVisible =
            stickers.size >= 3 && !activity.mAdapter.isSelecting

        activity.mAdapter.notifyDataChanged()

        // Without a name, the adapter still changes, but nothing is saved and idList stays the
        // same.
        activity.name?.let { name ->
            CollectionManager.getInstance().collectionSticker(
                name,
                Int.MAX_VALUE,
                Sticker(sticker.id, sticker.item.anim, sticker.item.getThumbWithSize(OnlineSticker.ThumbSize.LARGE))
            )

            activity.idList.add(sticker.id)
        }

    }
}
