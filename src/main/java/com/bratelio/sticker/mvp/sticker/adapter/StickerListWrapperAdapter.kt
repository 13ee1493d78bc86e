/*
 * Extends the sticker adapter so each append also marks online stickers. Items judged DIY by
 * SpreadHelper get listDiyFlag. The first redDotCount online stickers that are neither recorded
 * locally nor HD get redDotState. The tab supplies these settings, so it should be set before
 * items arrive and before the lazy values are first read.
 */
package com.bratelio.sticker.mvp.sticker.adapter

import android.view.LayoutInflater
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.moudle.main.config.Tab
import com.bratelio.sticker.moudle.stickers.detail.helper.SpreadHelper
import com.bratelio.sticker.mvp.sticker.reddot.ListRedDotUtils

private const val TAG = "StickerWrapAdapt"

class StickerListWrapperAdapter<T : FeedStickerItem<*>>(
    layoutInflater: LayoutInflater,
    onItemAction: StickerBaseAdapter.OnItemAction<T>
) : StickerBaseAdapter<T>(layoutInflater, onItemAction) {


    /**
     * Holds the online-sticker subset of items and is rebuilt on each non-empty append. It keeps
     * its old value when items is null or empty.
     */
    private var stickerItemList: List<FeedOnlineStickerItem>? = null
        private set
    var tab: Tab? = null

    /**
     * Lazy, so the value is fixed at first read and a tab assigned later does not change it. It is
     * 0 without a tab.
     */
    val redDotAction : Int by lazy {
        tab?.redDotTapBehavior ?: 0
    }

    val redDotStyle : Int by lazy {
        tab?.redDotStyle ?: 0
    }

    private val debugRedStyle: Int by lazy {
        (1..2).random()
    }

    private fun tryAddDiyFlag() {
        val diyFlag = SpreadHelper.sdSpreadDiy ?: return
        if (!SpreadHelper.listFlag) {
            return
        }
        items?.forEach { data ->
            if (data is FeedOnlineStickerItem && data.item != null) {
                val sticker = data.id
                val result = SpreadHelper.findDiyExtraCache(sticker)
                // A null result means this id has not been checked yet. The check runs once and
                // its result is cached, so later appends reuse it.
                if (result == null) {
                    val diy: Boolean = SpreadHelper.isExtraDiy(diyFlag, sticker)
                    if (diy) {
                        data.listDiyFlag = 1
                    }
                    SpreadHelper.cacheExtraDiy(sticker, diy)
                } else if (result == true) {
                    data.listDiyFlag = 1
                }
            }
        }
    }

    private fun tryFilterRedDot() {
        if (null == stickerItemList) {
            return
        }
        val redDotCount = tab?.redDotCount ?: 0
        if (redDotCount < 1) {
            return
        }
        // Counts from the top of the online-sticker subset, so with redDotCount 3 only the first
        // three online stickers are candidates. The flag is only ever set to 1 here, never
        // cleared.
        stickerItemList?.take(redDotCount)
            ?.filter { item ->
                !ListRedDotUtils.containsInLocal(item.item.id)
            }
            ?.filter {
                !it.isHd
            }
            ?.forEach { item ->
                item.redDotState = 1
            }
    }


    private fun tryGetFeedOnlineStickerItems(){
        val items = items
        if (!items.isNullOrEmpty()) {
            stickerItemList = items.filterIsInstance<FeedOnlineStickerItem>()

            Logger.d(TAG,"listItem size = ${stickerItemList?.size?:0}")
            Logger.d(TAG,"listItem = ${stickerItemList}")
        }

        tryFilterRedDot()
    }

    override fun appendItems(items: MutableList<FeedItem<Any>>?) {
        // The parent append runs first so that items includes the new entries before any flags are
        // computed.
        super.appendItems(items)

        tryAddDiyFlag()

        tryGetFeedOnlineStickerItems()
    }
}
