/*
 * Tracks when a bound list item stays fully on screen and reports it once as viewed.
 * observerBindView writes the item and a prebuilt Item into view tags. It attaches one
 * ViewShowerRecord per target view, reused across rebinds and keyed in visibilityMap to the
 * caller's visibility callback. Each record posts itself on the main looper while attached and
 * re-runs every checkInterval ms, measuring how much of the target lies inside the parent's
 * visible area. When the item leaves full view, detaches or turns invisible, trySendAppear checks
 * the time since the first full appearance against the configured limits and, if long enough,
 * marks the item viewed and passes a copy of the Item to ItemViewReporter.
 */
package com.bratelio.serverAnalysis.view

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.libs.stickerpackuser.R
import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.ItemConfig
import com.bratelio.sticker.pojo.OnlineSticker
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

object ItemViewObserver {
    private val TAG = "ItemShowerObserver"

    /**
     * View tag key for the Pair of bound item and its Item; getPair reads it on every tick, so
     * clearing it stops a record's polling.
     */
    private val LAST_VIEW_RECORD = R.id.item_container
    /**
     * View tag key for the ViewShowerRecord attached to that view, so rebinding the same view
     * reuses one listener instead of adding another.
     */
    private val LAST_LISTENER = R.id.loading_view

    private val handle = Handler(Looper.getMainLooper())
    /**
     * Keys are weak; an entry lives while its record is reachable, which the LAST_LISTENER tag
     * ensures. Rebinding a reused record replaces its callback under the same key.
     */
    private val visibilityMap = WeakHashMap<ViewShowerRecord, ItemViewVisibility>()

    @JvmStatic
    @Deprecated("过期了，使用更全的参数")
    fun observerBindView(parentView: ViewGroup, targetView: View, targetItem: Any, visibility: ItemViewVisibility) {
        // Delegates with portal "unknown" and position -1, so the Item's position string becomes
        // "-1".
        observerBindView(parentView, targetView, targetItem, "unknown", -1, visibility)
    }

    @JvmStatic
    fun observerBindView(parentView: ViewGroup, targetView: View, targetItem: Any, portal: String, pos: Int, visibility: ItemViewVisibility) {
        if (ItemConfig.config.enable) {
            // Cleared before the viewed check so that a record still polling this recycled view
            // finds no pair and stops, even when the new item returns early.
            targetView.setTag(LAST_VIEW_RECORD, null)
            Logger.d(TAG, "observerBindView : ${logItem(targetItem)}")
            if (targetItem.isViewedItem()) return
            Logger.d(TAG, "observerBindView")
            visibilityMap[ViewShowerRecord.observerView(parentView, targetView, targetItem, portal, pos)] = visibility
        }
    }

    // 用于日志打印，item.id 和 strategy
    private fun logItem(item: Any) : String{
        val sb = StringBuilder()
        sb.append(((item as? OnlineSticker)?.id)).append(" -> ")
        sb.append((item as? OnlineSticker)?.strategy).toString()
        return sb.toString()
    }

    private class ViewShowerRecord(private val parent: ViewGroup, private val target: View, private val portal: String, private val pos: Int) : View.OnAttachStateChangeListener, Runnable {
        companion object {
            /**
             * Read once when the companion initializes; later changes to ItemConfig are not picked
             * up by these values.
             */
            private val checkInterval = ItemConfig.config.showCheckIntervalTime // ms
            private val showLimitTime = ItemConfig.config.showVisibilityLimitTime // ms
            private val viewLimitTime = ItemConfig.config.viewVisibilityLimitTime //ms

            fun observerView(parentView: ViewGroup, targetView: View, targetItem: Any, portal: String, pos: Int): ViewShowerRecord {
                val preLoadItem = when(targetItem) {
                    is OnlineSticker -> {
                        val strategy = if (targetItem.strategy.isNullOrEmpty()) "unknown" else targetItem.strategy!!
                        val item = Item.basicItem(pos.toString(), targetItem.id, strategy, portal)
                        targetItem.extras.putExtra("ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY", item)
                        item
                    }
                    else -> Item.basicItem(pos.toString(), "unknown_sticker", "unknown_sticker", portal)
                }
                // Stored as the current pair; run and trySendAppear read it back on every tick.
                targetView.setTag(LAST_VIEW_RECORD, targetItem to preLoadItem)

                // A reused record keeps the parent, portal and pos it was built with, and only the
                // tagged Item carries the new ones. Its span is reset and polling restarts if the
                // view is already attached.
                return (targetView.getTag(LAST_LISTENER) as? ViewShowerRecord)?.also {
                    it.visibleDuration = -1
                    handle.removeCallbacks(it)
                    if (targetView.isAttachedToWindow) handle.post(it)
                } ?: ViewShowerRecord(parentView, targetView, portal, pos).also {
                    targetView.setTag(LAST_LISTENER, it)
                }
            }
        }

        private val parentRect = lazy { Rect().also(parent::getGlobalVisibleRect) }
        private val targetRect = lazy(::Rect)

        private var visibleDuration = -1L

        /**
         * A view already attached at bind time gets no attach callback, so polling is started here
         * directly.
         */
        init {
            target.addOnAttachStateChangeListener(this)
            if (target.isAttachedToWindow)
                onViewAttachedToWindow(target)
        }

        private fun computeVisibleRatio(): Float {
            parent.getGlobalVisibleRect(parentRect.value)
            target.getGlobalVisibleRect(targetRect.value)
            // Returns 0 when the target's visible rect is not inside the parent's, e.g. partly
            // scrolled out of the list, or when it has no height.
            if (!parentRect.value.contains(targetRect.value) || target.height == 0)
                return 0.0F
            // Example: height 200 with 120 px visible gives 0.6, which run treats as neither gone
            // nor fully shown.
            val vh = targetRect.value.run { bottom - top }
            return when(vh) {
                target.height -> 1F
                else -> vh * 1F / target.height
            }
        }

        private fun trySendAppear() {
            val pair: Pair<Any, Item>? = getPair()
            if (pair == null) {
                Logger.d(TAG, "trySendAppear : targetItem is null")
                return
            }
            if (pair.first.isViewedItem()) {
                Logger.d(TAG, "trySendAppear : is sended view")
                visibleDuration = -1
                return
            }
            // Measures wall-clock time since the marked first full appearance, not
            // visibleDuration.
            val lastTime = getFirstAppearTime(pair.first)
            if(lastTime == 0L) {
                Logger.d(TAG, "trySendAppear : lastTime is 0L")
                return
            }
            val visibility = System.currentTimeMillis() - lastTime
            // A span shorter than viewLimitTime is dropped without marking the item viewed, so a
            // later full appearance can still count.
            if (visibility < viewLimitTime) {
                Logger.d(TAG, "trySendAppear : showTime < viewLimitTime  showTime : $visibility viewLimitTime : ${viewLimitTime}")
                return
            }

            // Works on a copy, so the Item held in the tag and the sticker's extras gets no time.
            // The analytics event needs showLimitTime, while the report is queued from
            // viewLimitTime.
            pair.second.clone() .apply {
                this.time = visibility.toString()
                if (visibility >= showLimitTime) {
                    val params = EventParams.build("item_id", itemId)
                    AnalysisManager.sendEvent("StickerList_${this@ViewShowerRecord.portal}_views", params)
                }
                pair.first.markedViewedItem()
                Logger.d(TAG, "report appear : $this")
                ItemViewReporter.addReport(this)
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            Logger.d(TAG, "onViewAttachedToWindow")
            handle.post(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            Logger.d(TAG, "onViewDetachedFromWindow")
            // Flushes a running span before the view leaves, since run stops reposting once the
            // view is detached.
            if (visibleDuration >= 0) {
                trySendAppear()
            }
            handle.removeCallbacks(this)
            visibleDuration = -1
        }

        /**
         * Each tick either stops (no pair, already viewed or detached) or reposts itself after
         * checkInterval.
         */
        override fun run() {

            val pair = getPair()
            if(pair == null) {
                visibleDuration = -1
                return
            }

            val isSend = pair.first.isViewedItem()
            if (isSend) {
                visibleDuration = -1
                return
            }

            if (!target.isAttachedToWindow) {
                if (visibleDuration >= 0) {
                    trySendAppear()
                }
                return
            }
            val visibility = visibilityMap[this]
            if (!(visibility?.isVisibility() ?: false)) {
                if (visibleDuration >= 0) {
                    trySendAppear()
                }
                visibleDuration = -1
            } else {
                // Only exact 0 and 1 change state; partial visibility leaves the span as it is,
                // adding no time.
                when(computeVisibleRatio()) {
                    0F -> {
                        if (visibleDuration >= 0) {
                            trySendAppear()
                        }
                        visibleDuration = -1
                    }
                    1F -> {
                        // -1 means no span is running; the first fully visible tick marks the
                        // appear time that trySendAppear measures from.
                        if(visibleDuration == -1L) {
                            visibleDuration = 0
                            pair.first.markedFirstAppearTime()
                        } else {
                            visibleDuration += checkInterval
                        }
                    }
                }
            }
            handle.postDelayed(this, checkInterval.toLong())
        }

        private fun getPair(): Pair<Any, Item>? {
            // Unchecked cast; any other tag value yields null, which stops the record.
            return target.getTag(LAST_VIEW_RECORD) as? Pair<Any, Item>
        }
    }
}
