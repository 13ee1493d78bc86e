/*
 * Spaces a staggered grid so every column gets the same total side inset, with outer edges of
 * horizontal and gaps of space, all in dp. The init block precomputes a left/right pair for each
 * span index, and getItemOffsets turns that pair and top/bottom into pixels for each child.
 */
package com.bratelio.sticker.utils.item.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bratelio.sticker.utils.extensions.dip2px

/**
 * top、bottom、horizontal 和 space 的单位都是dp
 */
class WithHorizontalSpaceItemDecoration(
    val top: Int = 0,
    val bottom: Int = 0,
    val horizontal: Int = 0,
    space: Int = 0,
    val columnCount: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Keyed by span index 0 until columnCount, filled only in init.
     */
    private val columnLRs = mutableMapOf<Int, Pair<Float, Float>>()

    /**
     * Every column's insets add up to right, and adjacent insets add up to space. Defaults (20,
     * 16, 3): right=24, giving (20,4), (12,12), (4,20).
     */
    init {
        val left = space.toFloat()
        val right = (2 * horizontal + (columnCount - 1).toFloat() * space)/columnCount
        // The first column's left inset is horizontal.
        columnLRs[0] = Pair(horizontal.toFloat(), right - horizontal.toFloat())
        for (column in 1 until columnCount) {
            val pre = columnLRs[column - 1]
            // Two columns, horizontal 10, space 8: right=14, so column 0 gets (10,4) and column 1
            // gets (4,10).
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
                // Full-span items get only top and bottom here.
                return
            }
            // spanIndex must be below columnCount, or the lookup is null and the !! throws.
            val pair = columnLRs[layoutParams.spanIndex]
            outRect.left = dip2px(pair!!.first)
            outRect.right = dip2px(pair.second)
        }
    }

}
