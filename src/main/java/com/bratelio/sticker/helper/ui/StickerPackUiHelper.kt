/*
 * Keeps a lazily loaded Smooth2Recommend setting. It also scrolls a RecyclerView by a distance
 * worked out from a child view's top edge and the list's current scroll offset.
 */
package com.bratelio.sticker.helper.ui

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

object StickerPackUiHelper {
    /**
     * The supplier runs once, on the first read; later reads return the same value.
     */
    val getSmooth2Recommend: Smooth2Recommend by lazy(Smooth2RecommendSupplier)

    @JvmStatic
    fun smoothToRecommend(recyclerView: RecyclerView?, targetView: View?) {
        // The block runs later on the view's message queue, after work already queued there. A
        // null targetView does nothing.
        targetView?.post {
            val hitRect = Rect()
            targetView.getHitRect(hitRect)
            recyclerView?.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
            // Example: a hit rect top of 1200 and a scroll offset of 300 request a smooth scroll
            // of 900 pixels.
            recyclerView?.smoothScrollBy( 0, hitRect.top - recyclerView.computeVerticalScrollOffset())
        }
    }

}
