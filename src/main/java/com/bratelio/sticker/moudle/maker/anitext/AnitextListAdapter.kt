/*
 * Shows a paged list of animated-text styles as image cells and hands the tapped entity to the
 * itemClick callback given by the caller. PagingDataAdapter supplies the rows, and the DiffUtil
 * callback matches rows by style and redraws a row only when its entity is not equal. Each holder
 * keeps its view binding, so binding a position only loads the image and sets the click listener.
 */
package com.bratelio.sticker.moudle.maker.anitext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemAnimTextListBinding
import com.bratelio.sticker.moudle.maker.anitext.data.AnitextListEntity
import com.bratelio.sticker.utils.ImageLoader

class AnitextListAdapter(private val itemClick: (AnitextListEntity) -> Unit) :
    PagingDataAdapter<AnitextListEntity, AnitextListAdapter.AnimTextItemHolder>(
        object :
            DiffUtil.ItemCallback<AnitextListEntity>() {
            override fun areItemsTheSame(
                oldItem: AnitextListEntity,
                newItem: AnitextListEntity
            ): Boolean {
                // Items with the same style are the same row, also across a reload that builds
                // new objects.
                return oldItem.style == newItem.style
            }

            override fun areContentsTheSame(
                oldItem: AnitextListEntity,
                newItem: AnitextListEntity
            ): Boolean {
                // Relies on the entity's equals; a false result makes the matched row rebind.
                return oldItem == newItem
            }
        }) {

    class AnimTextItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val binding = ItemAnimTextListBinding.bind(itemView)
    }

    override fun onBindViewHolder(holder: AnimTextItemHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet, and then the whole
        // bind is skipped.
        val item = getItem(position)
        item?.let {
            ImageLoader.loadImageByGlide(
                holder.binding.img,
                it.imgUri
            )
            // The listener is replaced on every bind, so a recycled view reports the entity it
            // last showed.
            holder.binding.root.setOnClickListener {
                itemClick.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimTextItemHolder {
        return AnimTextItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_anim_text_list,
                parent,
                false
            )
        )
    }

    companion object {
        private const val TAG = "AnitextListAda"
    }

}
