/*
 * Shows sticker previews for the save screen and reports taps. setData replaces the whole list and
 * rebinds every cell, which matters because each cell's size depends on the item count; binding
 * sizes the cell, loads the preview through toImageUri and passes the tapped string to onSelect.
 */
package com.bratelio.sticker.moudle.maker.result

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemEditorSaveStickerBinding
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import java.io.File

class EditorSaveStickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = ArrayList<String>()

    var onSelect: ((String) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is StickerViewHolder){
            val sticker = data[position]
            holder.itemView.setOnClickListener {
                // Taps that isClickTooFrequently flags never reach onSelect.
                if (it.isClickTooFrequently()) return@setOnClickListener
                onSelect?.invoke(sticker)
            }
            val binding = holder.binding
            val container = binding.container
            val params = container.layoutParams
            // Cells are a third of the screen width: on a 1080 px screen per3 is 360, so 4 items
            // give 360 by 360, 7 items give width 360 minus dip2px(15f) with the layout's height,
            // and exactly 6 give width 360 with the layout's height, since neither branch fires on
            // 6.
            val per3 = Utils.getScreenWidth(holder.itemView.context) / 3
            params.width = if (data.size > 6) {
                per3 - dip2px(15f)
            } else {
                per3
            }
            if (data.size < 6) {
                params.height = per3
            }
            container.layoutParams = params
            ImageLoader.loadImage(binding.preview, toImageUri(sticker))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_editor_save_sticker,
                parent,
                false,
            )
        return StickerViewHolder(itemView)
    }

    /**
     * Copies the items, so later changes to the caller's list don't show here.
     */
    fun setData(items: List<String>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    // Local file paths load directly; anything else is resolved as a sticker id
    private fun toImageUri(url: String): Uri? {
        return if (UriUtils.isSDCardUrl(url)) Uri.fromFile(File(url))
        else StickerPackLoader.getStickerFileUri(url)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemEditorSaveStickerBinding.bind(itemView)
    }
}
