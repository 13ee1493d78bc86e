/*
 * Wraps an item view and binds it once, at construction, to ItemLocalStickersAddBinding, which it
 * exposes for the adapter.
 */
package com.bratelio.sticker.pack.update.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.ItemLocalStickersAddBinding

class LocalStickersAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemLocalStickersAddBinding.bind(itemView)
}
