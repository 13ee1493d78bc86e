/*
 * Fades in ivUserMark as the list scrolls. Alpha rises linearly from 0 at the top to maxAlpha once
 * the vertical offset passes maxScrollY; negative offsets count as 0.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import androidx.recyclerview.widget.RecyclerView

class ScrollAlphaListener(
    private val maxScrollY: Int,
    private val activity: MineCollectionDetailActivity,
    private val maxAlpha: Float
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val tempScrollY = recyclerView.computeVerticalScrollOffset().coerceAtLeast(0)
        if (tempScrollY > maxScrollY) {
            activity.mBidding.ivUserMark.alpha = maxAlpha
        } else {
            // This works out to maxAlpha * offset / maxScrollY. For example, maxScrollY 60, offset
            // 30 and maxAlpha 0.05 give 0.025.
            val alpha = maxAlpha * (1f - (maxScrollY - tempScrollY) * 1f / maxScrollY)
            activity.mBidding.ivUserMark.alpha = alpha
        }
    }
}
