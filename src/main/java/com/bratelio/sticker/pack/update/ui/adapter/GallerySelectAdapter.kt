/*
 * Binds paged gallery stickers into selectable grid cells. Each cell shows its image, a numbered
 * badge when the item is in the view model's selection, and a blocked overlay when it cannot join
 * that selection. Selection state is read from the view model's selected list and `selectIsAnim`
 * at bind time, so a cell only changes when it is rebound. Taps are passed to `onTapItem` as a
 * gallery-typed selected entity.
 */
package com.bratelio.sticker.pack.update.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.ItemGallerySelectBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.pack.update.model.MediaStickerEntity
import com.bratelio.sticker.pack.update.model.SelectedStickerEntity
import com.bratelio.sticker.pack.update.model.SelectedType
import com.bratelio.sticker.pack.update.ui.StickerSelectViewModel
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.extensions.dip2px

/**
 * When `onTapItem` is null, tapping a selectable cell does nothing.
 */
class GallerySelectAdapter(
    private val stickerSelectViewModel: StickerSelectViewModel,
    private val onTapItem: ((SelectedStickerEntity) -> Unit)? = null
) :
    PagingDataAdapter<MediaStickerEntity, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<MediaStickerEntity>() {
        override fun areItemsTheSame(oldItem: MediaStickerEntity, newItem: MediaStickerEntity): Boolean {
            // Both checks use full equality, so any changed field makes DiffUtil treat the item as
            // a removal plus an insertion rather than an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MediaStickerEntity, newItem: MediaStickerEntity): Boolean {
            return oldItem == newItem
        }
    }) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the holder exactly as it was last bound.
        getItem(position)?.let { item ->
            if (holder is GallerySelectViewHolder) {
                ImageLoader.loadImageByGlideFitCenter(holder.binding.preview, item.mediaFile.uri)
                val selectedStickerEntity = SelectedStickerEntity(SelectedType.GALLERY, item)
                // The selection is read once here, so badge numbers refresh only when this row is
                // rebound.
                holder.changeMultiNumState(selectedStickerEntity, stickerSelectViewModel.selectedListFlow.value)
                if (stickerSelectViewModel.selectedListFlow.value.isNotEmpty()) {
                    // Animated and static stickers cannot be mixed in one selection
                    if (item.isAnim != stickerSelectViewModel.selectIsAnim) {
                        holder.binding.cantSelect.isVisible = true
                        holder.binding.multiBox.isGone = true
                        holder.itemView.setOnClickListener {
                            ToastUtils.shortShow(ObjectStore.getContext(), "Can not mix anim sticker with static sticker")
                        }
                        // Returning early skips the normal tap listener below, so a blocked cell
                        // keeps only the toast listener.
                        return
                    } else if (holder.binding.cantSelect.isVisible) {
                        holder.binding.cantSelect.isGone = true
                        holder.binding.multiBox.isVisible = true
                    }
                } else if (!holder.binding.cantSelect.isGone) {
                    holder.binding.cantSelect.isGone = true
                    holder.binding.multiBox.isVisible = true
                }
                holder.itemView.setOnClickListener {
                    onTapItem?.invoke(selectedStickerEntity)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GallerySelectViewHolder(ItemGallerySelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class GallerySelectViewHolder(val binding: ItemGallerySelectBinding) : RecyclerView.ViewHolder(binding.root) {
        fun changeMultiNumState(current: SelectedStickerEntity, selects: List<SelectedStickerEntity>) {
            // `contains` and `indexOf` depend on `SelectedStickerEntity` equality. The badge shows
            // the 1-based position in the selection, so an entry at index 2 reads "3".
            if (selects.contains(current)) {
                val drawable = TextDrawable.builder().beginConfig()
                    .useFont(ResourcesCompat.getFont(ObjectStore.getContext(), R.font.opensans_b_bold))
                    .fontSize(11F.dip2px()).endConfig().buildRound((selects.indexOf(current) + 1).toString(), ContextCompat.getColor(itemView.context, R.color.colorAccent))
                binding.multiNum.isVisible = true
                binding.multiNum.setImageDrawable(drawable)
                // Selected cells get a white border. Unselected cells get a gray border of the
                // same 1.5dp width.
                binding.backCard.strokeColor = Color.parseColor("#FFFFFF")
                binding.backCard.strokeWidth = 1.5F.dip2px()
            } else {
                // `isInvisible` keeps the badge's space, so the layout does not shift when
                // selection toggles.
                binding.multiNum.isInvisible = true
                binding.backCard.strokeColor = Color.parseColor("#CCCCCC")
                binding.backCard.strokeWidth = 1.5F.dip2px()
            }
        }
    }
}
