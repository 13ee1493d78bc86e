/*
 * Shows recommended online stickers as medium-size thumbnails, drawn from the public dataSet list,
 * which callers fill and notify about themselves. Every position uses the single ItemViewHolder
 * type.
 */
package com.bratelio.sticker.pack.update.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.StickerSelectRecommendItemBinding
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.setOnSafeClickListener

class StickerSelectRecommendAdapter(val onItemClick: ((OnlineSticker,Int) -> Unit)? = null):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is mutable, and the adapter never notifies about changes to it, so callers must.
     */
    val dataSet = ArrayList<OnlineSticker>()
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is ItemViewHolder -> {
				val data = dataSet[position]
				ImageLoader.loadImageByGlide(holder.binding.imageview,data.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM),R.drawable.sticker_placeholder,8)
				// The listener captures the position at bind time and passes it to onItemClick
				// together with the sticker.
				holder.itemView.setOnSafeClickListener {
					onItemClick?.invoke(data,position)
				}
			}
		}
	}
	
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): RecyclerView.ViewHolder {
		return ItemViewHolder(
			LayoutInflater.from(parent.context)
				.inflate(R.layout.sticker_select_recommend_item, parent, false)
		)
	}
	
	override fun getItemCount(): Int {
		return dataSet.size
	}

	class ItemViewHolder(view: View):RecyclerView.ViewHolder(view) {
		/**
		 * The binding is created once per holder from the inflated view and reused on each bind.
		 */
		val binding = StickerSelectRecommendItemBinding.bind(view)
	}
}

private val TAG = "StickerSelectRecommendA"
