package com.bratelio.sticker.moudle.tag.ui.sticker

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Lets the holder's row take every column of a staggered grid. Holders laid out by another
 * layout manager are left as they are.
 */
fun RecyclerView.ViewHolder.setFullSpan() {
    val params = itemView.layoutParams
    if (params is StaggeredGridLayoutManager.LayoutParams) {
        params.isFullSpan = true
    }
}

@JvmName("setFullSpanOf")
fun setFullSpan(holder: RecyclerView.ViewHolder) = holder.setFullSpan()
