/*
 * Binds paged media entries to gallery cells for a pack editor, loading each preview and deciding
 * for each cell whether a tap may reach the selection callback. Selection state lives in the view
 * model. Its selected list, maxSelect and currentSelectedIsAnim are read at bind time and at tap
 * time, so a cell shows current state only after it is rebound. Taps that pass the checks go to
 * onTapItem, which the adapter never sets itself.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemPackEditGalleryBinding
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils

internal class PackEditGalleryAdapter(val viewModel: PackEditorGalleryViewModel) :
    PagingDataAdapter<MediaFileEntity, RecyclerView.ViewHolder>(MediaFileEntityDiffCallback()) {
    /**
     * Set by the owner. A tap that passes the limit and type checks is handed to it, and while it
     * is null those taps do nothing.
     */
    var onTapItem: ((MediaFileEntity) -> Unit)? = null

    private val tapHandler = { item: MediaFileEntity, itemBinding: ItemPackEditGalleryBinding,
                               holder: RecyclerView.ViewHolder ->

        val selected = viewModel.selectedMediaFileEntities.size
        val maxSelect = viewModel.maxSelect
        Logger.d("PackEditGallery", "selected size = $selected maxSelect = $maxSelect")
        if (selected >= maxSelect && !viewModel.selectedMediaFileEntities.contains(item)) {
            val context = ObjectStore.getContext()
            ToastUtils.shortShow(context, com.yalantis.ucrop.R.string.max_30_tip)
        } else {
            onTapItem?.invoke(item)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for paging placeholders, and such rows are not bound.
        val item = getItem(position)
        if (item != null) {
            if (holder !is PackEditGalleryItemViewHolder) return
            val binding = holder.binding
            ImageLoader.loadImageByGlideFitCenter(binding.preview, item.mediaFile.uri)

            // Listeners are set again on every bind because holders are recycled. A null
            // currentSelectedIsAnim means no kind is fixed yet, so any item is tappable; otherwise
            // only items whose isAnim matches it are.
            if (viewModel.currentSelectedIsAnim == null) {
                binding.cantSelect.visibility = View.INVISIBLE
                binding.fra.setOnClickListener { tapHandler(item, holder.binding, holder) }
            } else if (item.isAnim == viewModel.currentSelectedIsAnim) {
                binding.cantSelect.visibility = View.INVISIBLE
                binding.fra.setOnClickListener { tapHandler(item, holder.binding, holder) }
            } else {
                // Mismatched items show the cantSelect overlay, and their tap only shows a toast,
                // never reaching tapHandler.
                binding.cantSelect.visibility = View.VISIBLE
                binding.fra.setOnClickListener {
                    ToastUtils.shortShow(holder.itemView.context, "cant mix sticker")
                }
            }
            // The marker comes from the view model's list at bind time, so a change in selection
            // shows only once the cell is rebound.
            if (viewModel.selectedMediaFileEntities.contains(item)) {
                binding.multiNum.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        holder.itemView.context.resources,
                        R.drawable.icon_pack_edit_gallery_item_selected,
                        null
                    )
                )
            } else {
                binding.multiNum.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        holder.itemView.context.resources,
                        R.drawable.icon_pack_edit_gallery_item_unselected,
                        null
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPackEditGalleryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PackEditGalleryItemViewHolder(binding)
    }

    class PackEditGalleryItemViewHolder(val binding: ItemPackEditGalleryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
