/*
 * Shows a row of clickable header tags built from StickerTabHeaderEntity values. setEntities
 * replaces the whole list and redraws every row. Each row takes its text, text colour and card
 * colour from its entity, and a tap on the card passes that entity to onItemClick. At most ten
 * tags are shown, however many are set.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemSearchStickerTabHeaderTagBinding
import com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.model.StickerTabHeaderEntity

import kotlin.math.min

class StickerTabHeaderAdapter(
    val onItemClick: (StickerTabHeaderEntity) -> Unit
) : RecyclerView.Adapter<StickerTabHeaderAdapter.ViewHolder>() {

    /**
     * The adapter's own copy of the tags, since setEntities copies the elements in; later changes
     * to the caller's list are not seen until setEntities is called again.
     */
    private val entities = ArrayList<StickerTabHeaderEntity>()

    @SuppressLint("NotifyDataSetChanged")
    fun setEntities(entitiesParam: List<StickerTabHeaderEntity>) {
        entities.clear()
        entities.addAll(entitiesParam)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_sticker_tab_header_tag, parent, false)
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = entities[position]
        holder.binding.run {
            this.text.text = data.text
            this.text.setTextColor(data.textColor)
            backgroundCard.setCardBackgroundColor(data.backgroundColor)
            backgroundCard.setOnClickListener {
                onItemClick.invoke(data)
            }
        }
    }

    override fun getItemCount(): Int {
        // Caps the count at ten: 15 entities show only the first 10, while 4 entities show all 4.
        return min(entities.size, 10)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemSearchStickerTabHeaderTagBinding.bind(itemView)
    }
}
