/*
 * Binds a list of pack items to sticker thumbnails and reports taps through a single callback.
 * setData replaces the whole list and forces a full rebind. onBindViewHolder then picks the image
 * source by item kind: local paths become file or pack URIs, and online stickers use their medium
 * thumbnail. The preview's tag remembers which sticker id is already drawn, so a recycled view
 * showing the same sticker is not reloaded. Items of any other kind leave the view as it was last
 * bound.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemPackMakeHeaderStickerBinding
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.extensions.gone
import java.io.File

class PackMakeHeaderStickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and changed only through setData; positions passed to onBindViewHolder
     * index straight into it.
     */
    private val data: MutableList<PackEditItemData> = mutableListOf()
    /**
     * Receives the bound item when its row is tapped; while null, taps do nothing.
     */
    var onItemClick: ((PackEditItemData) -> Unit)? = null

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderStickerViewHolder) {
            holder.binding.apply {
                val item = data[position]
                if (item is PackEditStickerItemData) {
                    root.setOnClickListener {
                        onItemClick?.invoke(item)
                    }
                    val path = item.data
                    // A path recognised as an SD card path is wrapped as a file URI; any other
                    // path is resolved through StickerPackLoader.
                    val uri = if (UriUtils.isSDCardUrl(path)) {
                        Uri.fromFile(File(path))
                    } else {
                        StickerPackLoader.getStickerFileUri(path)
                    }
                    progressContainer.gone(true)

                    // The preview's tag keeps the id of the loaded sticker so the same image isn't loaded again
                    LocalStickerHelper.parseIdFromLocalUrl(uri.toString())?.also { id ->
                        if (id.isNotBlank()) {
                            if (preview.tag != id) {
                                ImageLoader.loadImage(preview, uri)
                                preview.tag = id
                            }
                            // Because apply is inline, this return leaves onBindViewHolder itself,
                            // so the unconditional reload and tag reset below are skipped for
                            // stickers with an id.
                            return
                        }
                    }
                    // Reached when no id, or only a blank one, can be parsed: the image is always
                    // reloaded, and the tag is cleared so a later sticker cannot match a stale id.
                    ImageLoader.loadImage(preview, uri)
                    preview.tag = null
                } else if (item is PackEditOnlineStickerItemData) {
                    root.setOnClickListener {
                        onItemClick?.invoke(item)
                    }
                    // Online items pass false where local items pass true, so the progress
                    // container is treated the opposite way for them.
                    progressContainer.gone(false)
                    val thumb = item.onlineSticker.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM)
                    // A matching id means this view already shows this thumbnail, so nothing is
                    // reloaded.
                    if (preview.tag != item.onlineSticker.id) {
                        ImageLoader.loadImage(preview, thumb)
                        preview.tag = item.onlineSticker.id
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pack_make_header_sticker, parent, false)
        return HeaderStickerViewHolder(view)
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen until setData is called again.
     */
    fun setData(value: List<PackEditItemData>) {
        this.data.clear()
        this.data.addAll(value)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * There is a single view type, so every position is created and bound with this holder.
     */
    class HeaderStickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPackMakeHeaderStickerBinding.bind(itemView)
    }

}
