/*
 * Gives items in a staggered grid equal widths, with a fixed outer horizontal padding and a fixed
 * gap between columns. Left and right insets for each column are computed once at construction,
 * then looked up by span index for each item.
 */
package com.bratelio.sticker.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.utils.extensions.dip2px
import kotlin.properties.Delegates

/**
 * top padding
 * bottom padding
 * horizontal padding
 * itemSpace
 * @property columnCount Int
 */
class WithHorizontalSpaceItemDecoration(
    val top: Int = 0,
    val bottom: Int = 0,
    val horizontal: Int = 0,
    val itemSpace: Int = 0,
    val columnCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * These are set in the first init block from the constructor values through dip2px, and
     * reading one before that throws.
     */
    private var trueTop by Delegates.notNull<Int>()
    private var trueBottom by Delegates.notNull<Int>()
    private var trueHorizontal by Delegates.notNull<Int>()
    private var trueItemSpace by Delegates.notNull<Int>()

    init {
        trueTop = dip2px(top.toFloat())
        trueBottom = dip2px(bottom.toFloat())
        trueHorizontal = dip2px(horizontal.toFloat())
        trueItemSpace = dip2px(itemSpace.toFloat())
    }

    private val columnLRs: MutableMap<Int, Pair<Float, Float>> = mutableMapOf()

    /**
     *  _______________________________
     * |__<__l__>______<__l__>_________|
     * |______<__r__>_____<__r__>______|
     */
    init {
        // s is the total horizontal inset each column carries, so every column loses the same
        // width. For example, with 10 and 8 after conversion and 3 columns, s = (20 + 16) / 3 =
        // 12, which gives (10, 2), (6, 6) and (2, 10). The sum is divided as an Int before
        // toFloat, so any remainder is dropped.
        val s = ((trueHorizontal * 2 + (columnCount - 1) * trueItemSpace) / columnCount).toFloat()
        Logger.d("ItemDecoration", "s is : $s")
        val l: Float = trueHorizontal.toFloat()
        val r: Float = s - trueHorizontal
        columnLRs[0] = Pair(l, r)
        for (i in 1 until columnCount) {
            // Each left inset is chosen so that, together with the previous column's right inset,
            // it adds up to the item space, as in 2 + 6 = 8.
            val leftL: Float = trueItemSpace.toFloat() - columnLRs[i - 1]!!.second
            val leftR: Float = s - leftL
            columnLRs[i] = Pair(leftL, leftR)
        }
        Logger.d("ItemDecoration", "columns : $columnLRs")
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lp = view.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            outRect.top = trueTop
            outRect.bottom = trueBottom
            // Full-span items get only the top and bottom offsets.
            if (lp.isFullSpan) {
                return
            }
            // The map has keys only for 0 until columnCount, so the layout's span count must not
            // exceed columnCount, or this lookup throws.
            columnLRs[lp.spanIndex]!!.let {
                outRect.left = it.first.toInt()
                outRect.right = it.second.toInt()
            }
            Logger.d("ItemDecoration", "getItemOffsets: spanIndex ${lp.spanIndex} outRec: left  ${outRect.left} right ${outRect.right}")
        }
    }
}
