/*
 * Watches scroll state on the staggered grid, logging each column's first fully visible position
 * on every change. When scrolling stops with position 0 in any column, it reassigns the spans.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import androidx.recyclerview.widget.RecyclerView
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager

private const val TAG = "PackEditPageFr"

class PackEditStaggeredScrollListener(private val safeStaggeredGridLayoutManager: SafeStaggeredGridLayoutManager): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The array holds one slot per column, so it assumes a four-column grid; for example,
        // [0,1,2,3] contains 0 and so triggers reassignment.
        val  array = IntArray(4)
        safeStaggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(array)
        Logger.d(TAG, "onScrollStateChanged: ${array.contentToString()}")
        // Re-layout the spans once the list settles with the first item fully visible
        if (newState == RecyclerView.SCROLL_STATE_IDLE && array.contains(0)) {
            safeStaggeredGridLayoutManager.invalidateSpanAssignments()
        }
    }


}
