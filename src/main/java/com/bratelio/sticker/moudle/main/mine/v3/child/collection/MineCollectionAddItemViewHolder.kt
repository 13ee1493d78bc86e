/*
 * Holds the "add" tile of a collection list and wires its click to a caller-supplied action.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.ViewFeedAddItemBinding

class MineCollectionAddItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding by lazy { ViewFeedAddItemBinding.bind(itemView) }

    /**
     * Each call replaces the previous click listener; a null function leaves a listener that does
     * nothing.
     */
    fun render(function: (() -> Unit)?) {
        binding.addItem.setOnClickListener {
            function?.invoke()
        }
    }
}
