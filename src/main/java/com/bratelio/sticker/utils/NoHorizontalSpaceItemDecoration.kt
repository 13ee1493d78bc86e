/*
 * Adds top and bottom offsets to items of a staggered grid and spreads a horizontal gap between
 * its columns, with no gap at the outer edges. The constructor runs the three sizes through dip2px
 * once and precomputes a left and right inset pair for each column index. getItemOffsets then
 * looks up that pair by each item's span index.
 */
package com.bratelio.sticker.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bratelio.sticker.utils.extensions.dip2px
import kotlin.properties.Delegates

class NoHorizontalSpaceItemDecoration(
    val top: Int = 0,
    val bottom: Int = 0,
    horizontal: Int = 0,
    val columnCount: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Maps each span index from 0 until columnCount to its left and right inset.
     */
    private val columnLRs: MutableMap<Int, Pair<Float, Float>> = mutableMapOf()
    private var trueTop: Int by Delegates.notNull()
    private var trueBottom: Int by Delegates.notNull()
    private var trueItemSpace: Int by Delegates.notNull()

    init {
        trueTop = top.toFloat().dip2px()
        trueBottom = bottom.toFloat().dip2px()
        trueItemSpace = horizontal.toFloat().dip2px()
        // Split the spacing so every column gets the same total left + right inset
        val sumMinus = (columnCount - 1).toFloat() / columnCount * trueItemSpace
        columnLRs[0] = 0f to sumMinus
        // Each left inset tops up the previous column's right inset to the full gap.
        for (i in 1 until columnCount) {
            columnLRs[i] =
                (trueItemSpace - columnLRs[i - 1]!!.second).let { it to sumMinus - it }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Items with any other layout params get no offsets.
        if (view.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            outRect.top = trueTop
            outRect.bottom = trueBottom
            val layoutParams =
                view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Full-span items keep only their top and bottom offsets.
            if (layoutParams.isFullSpan) {
                return
            }
            // spanIndex must be below columnCount, or the !! throws.
            columnLRs[layoutParams.spanIndex]!!.let {
                outRect.left = it.first.toInt()
                outRect.right = it.second.toInt()
            }
        }
    }
}
