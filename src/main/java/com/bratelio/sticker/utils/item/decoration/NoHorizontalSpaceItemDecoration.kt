/*
 * Spaces items in a StaggeredGridLayoutManager grid: every item gets the same top and bottom
 * margins, and columns get gaps only between each other, none at the outer edges. The init block
 * computes each column's left/right dp pair once, and getItemOffsets looks the pair up by span
 * index on every layout pass.
 */
package com.bratelio.sticker.utils.item.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bratelio.sticker.utils.extensions.dip2px

/**
 * top、bottom 和 space 的单位都是dp
 */
class NoHorizontalSpaceItemDecoration(
    val top: Int = 0,
    val bottom: Int = 0,
    space: Int = 0,
    val columnCount: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Keyed by span index from 0 until columnCount; in every pair left + right equals the same
     * per-column share, so all columns keep equal width.
     */
    private val columnLRs = mutableMapOf<Int, Pair<Float, Float>>()

    init {
        val left = space.toFloat()
        val right = (columnCount - 1).toFloat() / columnCount * space
        columnLRs[0] = Pair(0f, right)
        for (column in 1 until columnCount) {
            val pre = columnLRs[column - 1]
            // Making this left the complement of the previous column's right keeps each inner gap
            // equal to space; for example space 8 with 3 columns gives (0, 5.33), (2.67, 2.67),
            // (5.33, 0).
            val lInit = left - pre!!.second
            columnLRs[column] = Pair(lInit, right - lInit)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            outRect.top = dip2px(top.toFloat())
            outRect.bottom = dip2px(bottom.toFloat())
            val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

            //解决错位的问题
            if (layoutParams.isFullSpan) {
                return
            }
            // Throws if the span index has no entry, which happens when the layout has more spans
            // than columnCount.
            val pair = columnLRs[layoutParams.spanIndex]
            outRect.left = dip2px(pair!!.first)
            outRect.right = dip2px(pair.second)
        }
    }

}
