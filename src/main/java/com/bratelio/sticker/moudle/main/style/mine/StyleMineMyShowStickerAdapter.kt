/*
 * Shows a list of sticker image files, one preview per row. setData replaces the whole backing
 * list and redraws every row. Each bind loads the file's preview and sets the lock icon from the
 * file's base name. It also sets a click listener that passes that base name to itemClick, unless
 * ViewUtils reports the click as too frequent.
 */
package com.bratelio.sticker.moudle.main.style.mine

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemStyleMineMyShowStickerBinding
import com.bratelio.sticker.data.StickerHelper
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.gone
import java.io.File
import kotlin.io.nameWithoutExtension

class StyleMineMyShowStickerAdapter(
    val layoutInflater: LayoutInflater
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each bind passes the callback's current value into render, so a callback assigned after rows
     * are bound only reaches rows bound later.
     */
    var itemClick: ((String) -> Unit)? = null
    val source = arrayListOf<File>()

    override fun getItemCount() = source.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StickerViewHolder) {
            // onCreateViewHolder only creates StickerViewHolder, so this check always passes.
            holder.render(source[position], itemClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            layoutInflater.inflate(R.layout.item_style_mine_my_show_sticker, parent, false)
        return StickerViewHolder(itemView)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<File>) {
        source.clear()
        source.addAll(data)
        notifyDataSetChanged()
    }

    inner class StickerViewHolder(var itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = ItemStyleMineMyShowStickerBinding.bind(itemView)
        fun render(file: File, itemClick: ((String) -> Unit)?) {
            ImageLoader.loadImage(binding.preview, Uri.fromFile(file))

            // The listener is replaced on every bind, so a recycled row reports the file it
            // currently shows, not the one it showed before.
            itemView.setOnClickListener {
                if (ViewUtils.isClickTooFrequently(it)) {
                    return@setOnClickListener
                }
                // For example, a file named "heart.png" reports "heart".
                itemClick?.invoke(file.nameWithoutExtension)
            }

            // The lock icon is hidden unless the sticker is archived
            binding.lockIv.gone(!StickerHelper.isShowStickerArchive(file.nameWithoutExtension))
        }

    }
}
