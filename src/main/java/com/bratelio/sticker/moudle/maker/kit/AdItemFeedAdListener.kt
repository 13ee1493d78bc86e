/*
 * Builds a feed-ad listener tied to one placement id that ignores callbacks for other ids,
 * restarts a failed load and marks the item as retried, and stores a loaded wrapper on the item.
 */
package com.bratelio.sticker.moudle.maker.kit

import androidx.compose.runtime.MutableState
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.listener.AdLoadException
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.moudle.base.FeedAdItem

/** 信息流广告监听：失败时重新加载，成功时更新广告并触发重组。 */
internal fun AdItemFeedAdListener(
    pid: String?,
    adItem: FeedAdItem,
    update: MutableState<Boolean>,
): AdViewHolder.FeedAdListener = object : AdViewHolder.FeedAdListener(pid!!) {
    override fun onAdLoadFailed(info: AdInfo?, fromCache: Boolean, e: AdLoadException?) {
        if (info?.pid != pid) {
            return
        }
        AdManager.getInstance().startLoad(info)
        adItem.putExtra("ad_retry", true)
    }

    override fun onAdLoadSucc(info: AdInfo?, wrapper: AdWrapper?, fromCache: Boolean) {
        if (info?.pid != pid) {
            return
        }
        adItem.adWrapper = wrapper
        // Toggling instead of setting true changes the value on every success, so each load makes
        // readers of this state recompose.
        update.value = !update.value
    }
}
