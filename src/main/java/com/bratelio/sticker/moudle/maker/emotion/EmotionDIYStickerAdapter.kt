/*
 * Shows DIY stickers in a paged grid: an entry whose id is "Add" is drawn as an add tile, and
 * every other entry is drawn as a thumbnail. getItemViewType picks the type from the id, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then wires the onAdd and
 * onTapItem callbacks, which the owner sets.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemEmotionTemplateAddBinding
import com.dratetia.textsticker.databinding.ItemEmotionTemplateStickerBinding
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class EmotionDIYStickerAdapter : PagingDataAdapter<OnlineSticker, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<OnlineSticker>() {
        override fun areItemsTheSame(oldItem: OnlineSticker, newItem: OnlineSticker): Boolean {
            // Items count as the same only by kind: two Add entries match, and so do any two
            // non-Add entries; whether a non-Add pair changed is then decided by comparing ids.
            return when {
                oldItem.id == "Add" && newItem.id != "Add" -> false
                oldItem.id != "Add" && newItem.id == "Add" -> false
                else -> true
            }
        }

        override fun areContentsTheSame(oldItem: OnlineSticker, newItem: OnlineSticker): Boolean {
            return oldItem.id == newItem.id
        }
    }
) {
    var onTapItem: ((OnlineSticker) -> Unit)? = null
    var onAdd: (() -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddViewHolder -> {
                holder.itemView.setOnClickListener {
                    // Taps that isClickTooFrequently flags are ignored, so onAdd is not invoked
                    // for them.
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    onAdd?.invoke()
                }
            }

            is StickerViewHolder -> {
                val binding = holder.binding
                // getItem can return null for a placeholder; the holder is then left unbound.
                val item = getItem(position)
                item?.let {
                    ImageLoader.loadImage(
                        binding.preview,
                        item.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM)
                    )
                    // Only the preview view is clickable; the callback captures the item bound at
                    // this position.
                    holder.binding.preview.setOnClickListener {
                        onTapItem?.invoke(item)
                    }
                }

            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 0 comes from getItemViewType for Add entries; every other type inflates the sticker
        // layout.
        return if (viewType == 0) {
            val root = LayoutInflater.from(parent.context).inflate(
                R.layout.item_emotion_template_add,
                parent,
                false
            )
            AddViewHolder(root)
        } else {
            val root = LayoutInflater.from(parent.context).inflate(
                R.layout.item_emotion_template_sticker,
                parent,
                false
            )
            StickerViewHolder(root)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        // A null placeholder is not "Add", so it gets type 1 and a sticker holder.
        return if (data?.id != "Add") {
            1
        } else {
            0
        }
    }

    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemEmotionTemplateAddBinding =
            ItemEmotionTemplateAddBinding.bind(itemView)
    }

    inner class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemEmotionTemplateStickerBinding =
            ItemEmotionTemplateStickerBinding.bind(itemView)
    }
}
