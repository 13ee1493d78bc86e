/*
 * Binds the recommendation view and can make it span every column when it is shown in a staggered
 * grid.
 */
package com.bratelio.sticker.pack.update.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dratetia.textsticker.databinding.ViewSelectStickerRecommendBinding

class StickerSelectRecommendViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ViewSelectStickerRecommendBinding.bind(itemView)
    fun setFullSpan() {
        // Other layout managers use other LayoutParams types, so the cast is guarded and the call
        // does nothing there.
        if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            @Suppress("SpellCheckingInspection")
            val flp = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            flp.isFullSpan = true
        }
    }
}
