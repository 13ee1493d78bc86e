/*
 * Shows the paged styles as a single-choice picker: the row whose style equals mCurrentStyle is
 * drawn selected. A tap on another row stores its style, asks the adapter to redraw the old and
 * new rows so the highlight moves, and then hands the entity to itemClick. lastPosition is only
 * filled in during binding, so the adapter knows the selected row only once that row has been
 * bound. Before that, a tap redraws just the tapped row.
 */
package com.bratelio.sticker.moudle.maker.anitext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.AnitextMakerStyleItemBinding
import com.bratelio.sticker.moudle.maker.anitext.data.AnitextListEntity
import com.bratelio.sticker.utils.ImageLoader

class AnitextMakerStyleAdapter(private var mCurrentStyle: Int, private val itemClick: (AnitextListEntity) -> Unit) :
    PagingDataAdapter<AnitextListEntity, AnitextMakerStyleAdapter.AnimTextItemHolder>(
        object : DiffUtil.ItemCallback<AnitextListEntity>() {
            override fun areItemsTheSame(
                oldItem: AnitextListEntity, newItem: AnitextListEntity
            ): Boolean {
                return oldItem.style == newItem.style
            }

            override fun areContentsTheSame(
                oldItem: AnitextListEntity, newItem: AnitextListEntity
            ): Boolean {
                return oldItem == newItem
            }
        }) {

    // Adapter position of the currently selected style, refreshed when the selection moves
    private var lastPosition: Int? = null

    class AnimTextItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = AnitextMakerStyleItemBinding.bind(itemView)
    }

    override fun onBindViewHolder(holder: AnimTextItemHolder, position: Int) {
        val item = getItem(position)
        item?.let {
            // The img tag holds the URI last loaded into this view, so rebinds caused by selection
            // changes skip reloading an image already shown.
            if (holder.binding.img.tag != it.imgUri) {
                ImageLoader.loadImageByGlide(
                    holder.binding.img, it.imgUri
                )
                holder.binding.img.tag = it.imgUri
            }
            // isSelected is set on every bind, true or false, so a recycled view never keeps the
            // highlight of its previous row.
            if (mCurrentStyle == it.style) {
                holder.binding.container.isSelected = true
                lastPosition = position
            } else {
                holder.binding.container.isSelected = false
            }

            holder.binding.root.setOnClickListener {
                // A tap on the style that is already selected does nothing and does not call
                // itemClick.
                if (mCurrentStyle == item.style) {
                    return@setOnClickListener
                }
                mCurrentStyle = item.style
                // Rebinding the old row clears its highlight, and rebinding the tapped row marks
                // it and makes bind set lastPosition to it. For example, with the selection at 2,
                // a tap on 5 redraws rows 2 and 5, and lastPosition becomes 5.
                lastPosition?.let { it1 -> notifyItemChanged(it1) }
                notifyItemChanged(position)
                itemClick.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimTextItemHolder {
        return AnimTextItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.anitext_maker_style_item, parent, false
            )
        )
    }

    companion object {
        private const val TAG = "AnitextListAda"
    }

}
