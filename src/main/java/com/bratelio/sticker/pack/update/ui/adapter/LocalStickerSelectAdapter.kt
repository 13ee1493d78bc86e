/*
 * Backs a sticker-picking grid whose list holds an add button first, local or downloading stickers
 * in the middle, and an optional recommend footer last. The add methods build that order in the
 * shared backing list without notifying the view, so callers must notify after calling them.
 * Binding reads the current selection from StickerSelectViewModel to show each sticker's selection
 * number and to block mixing animated with static stickers. Only updateRecommendItemState both
 * changes an item and notifies.
 */
package com.bratelio.sticker.pack.update.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemLocalStickersPicBinding
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.pack.update.model.AddItem
import com.bratelio.sticker.pack.update.model.CommonItem
import com.bratelio.sticker.pack.update.model.DownloadingItem
import com.bratelio.sticker.pack.update.model.LocalDownLoadingStickerEntity
import com.bratelio.sticker.pack.update.model.LocalStickerEntity
import com.bratelio.sticker.pack.update.model.RecommendItem
import com.bratelio.sticker.pack.update.model.SelectedStickerEntity
import com.bratelio.sticker.pack.update.model.SelectedType
import com.bratelio.sticker.pack.update.model.StickerSelectItem
import com.bratelio.sticker.pack.update.ui.StickerSelectViewModel
import com.bratelio.sticker.pack.update.ui.childs.LocalStickerSelectViewModel
import com.bratelio.sticker.pack.update.ui.viewholder.LocalStickersAddViewHolder
import com.bratelio.sticker.pack.update.ui.viewholder.LocalStickersPicViewHolder
import com.bratelio.sticker.pack.update.ui.viewholder.StickerSelectRecommendViewHolder
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils

private const val TAG = "StickerSelectAdapter"

class LocalStickerSelectAdapter(
	val onAddClick: (() -> Unit)?,
	val stickerSelectViewModel: StickerSelectViewModel,
	val localStickerSelectViewModel: LocalStickerSelectViewModel,
	val onItemClickListener: ((SelectedStickerEntity) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Single backing list for every position; the add methods keep an AddItem at index 0 and a
	 * RecommendItem at the end.
	 */
	private val mutableDataSet = ArrayList<StickerSelectItem>()
	
	/**
	 * Read-only view of the same list, not a copy, so it reflects later changes.
	 */
	val dataSet: List<StickerSelectItem>
		get() = mutableDataSet

	/**
	 * Inserts at the front only when index 0 is not already an AddItem, so repeated calls leave a
	 * single add button.
	 */
	fun addAddItem() {
		if (mutableDataSet.isEmpty()) {
			mutableDataSet.add(object :AddItem{})
		} else if(mutableDataSet.first() !is AddItem){
			mutableDataSet.add(0, object :AddItem{})
		}
	}
	
	/**
	 * On a non-empty list new items go in at index 1, right after the add button, and any item
	 * whose id already exists is dropped. Example: list [Add, id1, id2, Recommend] plus items
	 * [id2, id3] gives [Add, id3, id1, id2, Recommend]. Duplicates within items themselves are not
	 * filtered.
	 */
	fun addItems(items: List<CommonItem>) {
		if(mutableDataSet.isEmpty()){
			mutableDataSet.addAll(items)
		}else{
			//移除重复数据
			val map = mutableDataSet.filterIsInstance<CommonItem>()
				.map { (it as LocalStickerEntity).id }
			val filter = items.filter {
				map.contains((it as LocalStickerEntity).id).not()
			}
			mutableDataSet.addAll(1, filter)
		}
	}
	
	/**
	 * Appends a hidden, non-loading footer unless the last item is already a RecommendItem.
	 */
	fun addRecommendItem() {
		if (mutableDataSet.isEmpty()) {
			mutableDataSet.add(RecommendItem(isGone = true, isLoading = false))
		} else if(mutableDataSet.last() !is RecommendItem){
			mutableDataSet.add(RecommendItem(isGone = true, isLoading = false))
		}
	}

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): RecyclerView.ViewHolder {
		return when (viewType) {
			128 -> {
				LocalStickersAddViewHolder(LayoutInflater.from(parent.context)
					.inflate(R.layout.item_local_stickers_add, parent, false))
			}
			// setFullSpan is applied once at creation, so binding does not redo it.
			256 -> {
				StickerSelectRecommendViewHolder(LayoutInflater.from(parent.context)
					.inflate(R.layout.view_select_sticker_recommend, parent, false)).apply { setFullSpan() }
			}
			else ->{
				LocalStickersPicViewHolder(ItemLocalStickersPicBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false
				).root)
			}
		}
	}
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder.itemViewType) {
			// The add cell hides its preview area and forwards clicks to onAddClick.
			128 -> {
				(holder as LocalStickersAddViewHolder).binding.previewArea.isInvisible = true
				holder.itemView.setOnClickListener {
					onAddClick?.invoke()
				}
			}
			512 -> {
				(holder as LocalStickersPicViewHolder)
				(mutableDataSet[position] as LocalStickerEntity).let {
					// Built before the early returns below so the click handler and the number
					// state share the same entity.
					var selectOne = SelectedStickerEntity(SelectedType.STICKER,mutableDataSet[position])
					holder.changeMultiNumState(
						selectOne,
						stickerSelectViewModel.selectedListFlow.value
					)
					val localStickers = localStickerSelectViewModel.localStickers.value
					ImageLoader.loadImageByGlide(holder.binding.preview,it.uri.toString(),R.drawable.sticker_placeholder,8)
					// Holders are recycled, so each branch must reset cantSelect and multiBox.
					// Otherwise a cell blocked earlier would stay blocked after the selection is
					// cleared.
					if(stickerSelectViewModel.selectedListFlow.value.isNotEmpty()){
						if(it.isAnim !=stickerSelectViewModel.selectIsAnim){
							holder.binding.cantSelect.isVisible = true
							holder.binding.multiBox.isVisible = false
							holder.itemView.setOnClickListener {
								ToastUtils.shortShow(ObjectStore.getContext(), "Can not mix anim sticker with static sticker")
							}
							// Skips the normal click handler, so a blocked sticker only shows the
							// toast.
							return
						}else{
							if (holder.binding.cantSelect.isVisible) {
								holder.binding.cantSelect.isVisible = false
								holder.binding.multiBox.isVisible = true
							}
						}
					}else{
						if (holder.binding.cantSelect.isGone.not()) {
							holder.binding.cantSelect.isVisible = false
							holder.binding.multiBox.isVisible = true
						}
					}
					holder.itemView.setOnClickListener {
						onItemClickListener?.invoke(selectOne)
					}
				}
			}
			// Binds only when the last item is a RecommendItem; otherwise the holder is left as
			// is.
			256 -> {
				(holder as StickerSelectRecommendViewHolder).let {
					(mutableDataSet.lastOrNull() as? RecommendItem)?.let { item ->
						Logger.d(TAG, "onBindViewHolder: RecommendItem ")
						val itemView = it.binding
						// When the cached value (default "-100" if absent) equals today's
						// active-day number, the footer stays invisible whatever the item's flags
						// say.
						if (LiteCache.getInstance()
								.get("has_custom_all_related", "-100") == GlobalSettings.getActiveDay().toString()
						) {
							itemView.root.isInvisible = true
							itemView.headerLoading.isGone = true
							return
						}
						itemView.root.isInvisible = item.isGone
						itemView.headerLoading.isVisible = item.isLoading
					}
				}
			}
			// Same mix check as local stickers, plus the downloading badge. Here
			// changeMultiNumState runs only after the check passes, so a blocked cell skips it.
			1024 -> {
				(holder as LocalStickersPicViewHolder).let {
					val bind = holder.binding
					bind.isDownloading.isVisible = true
					(mutableDataSet[position] as LocalDownLoadingStickerEntity).let {
						var selectOne = SelectedStickerEntity(SelectedType.STICKER,it)
						ImageLoader.loadImageByGlide(bind.preview,it.uri.toString(),R.drawable.sticker_placeholder,8)
						if(stickerSelectViewModel.selectedListFlow.value.isNotEmpty()){
							if(it.isAnim !=stickerSelectViewModel.selectIsAnim){
								bind.cantSelect.isVisible = true
								bind.multiBox.isVisible = false
								holder.itemView.setOnClickListener {
									ToastUtils.shortShow(ObjectStore.getContext(), "Can not mix anim sticker with static sticker")
								}
								return
							}else{
								if (bind.cantSelect.isVisible) {
									bind.cantSelect.isVisible = false
									bind.multiBox.isVisible = true
								}
							}
						}else{
							if (bind.cantSelect.isGone.not()) {
								bind.cantSelect.isVisible = false
								bind.multiBox.isVisible = true
							}
						}
						holder.changeMultiNumState(
							selectOne,
							stickerSelectViewModel.selectedListFlow.value
						)
					}
				}
			}
		}
	}

	/**
	 * Mutates the footer in place and redraws only the last position. Nothing happens if the last
	 * item is not a RecommendItem.
	 */
	fun updateRecommendItemState(isGone: Boolean, isLoading: Boolean) {
		val lastOrNull = mutableDataSet.lastOrNull()
		lastOrNull?.let {
			Logger.d(TAG, "updateRecommendItemState: ${it.javaClass.name}")
			if (it is RecommendItem) {
				Logger.d(TAG, "updateRecommendItemState: isGone $isGone isLoading $isLoading")
				it.isGone = isGone
				it.isLoading = isLoading
				Logger.d(TAG, "updateRecommendItemState: item ${getItemViewType(itemCount-1)}")
				this.notifyItemChanged(itemCount - 1)
			}
		}
	}
	
	// 128: add button, 256: recommend footer, 512: local sticker, 1024: downloading sticker
	override fun getItemViewType(position: Int): Int {
		// The first matching branch wins, so an item that is also a CommonItem is typed 512 even
		// if it is a DownloadingItem.
		return when (mutableDataSet[position]) {
			is AddItem -> {
				128
			}
			
			is CommonItem -> {
				512
			}
			
			is RecommendItem -> {
				256
			}
			
			is DownloadingItem -> {
				1024
			}
			
			else -> 512
		}
	}
	
	override fun getItemCount(): Int {
		return mutableDataSet.size
	}
	
	override fun getItemId(position: Int): Long {
		// The id comes from the item's hashCode, so items with equal hash codes share an id.
		return mutableDataSet[position].hashCode().toLong()
	}
}
