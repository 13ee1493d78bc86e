/*
 * Shows a paged list of MakerMemeEntity thumbnails in a RecyclerView and reports taps.
 * PagingDataAdapter diffs incoming pages with the callback below. onCreateViewHolder inflates
 * item_editor_meme, and onBindViewHolder loads the entity's thumb through ImageLoader and routes
 * the row's click to onItemSelect.
 */
package com.bratelio.sticker.moudle.maker.anim

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemEditorMemeBinding
import com.yalantis.ucrop.R as UCropR
import com.bratelio.sticker.moudle.maker.anim.entity.MakerMemeEntity
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx

class AnimMakerMemeAdapter :
    PagingDataAdapter<MakerMemeEntity, AnimMakerMemeAdapter.MakerMemeViewHolder>(
        object : DiffUtil.ItemCallback<MakerMemeEntity>() {
            override fun areItemsTheSame(
                oldItem: MakerMemeEntity,
                newItem: MakerMemeEntity
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: MakerMemeEntity,
                newItem: MakerMemeEntity
            ): Boolean {
                return TextUtilsEx.equals(oldItem.id, newItem.id)
            }
        }
    ) {

    // The click listener reads this field when a tap happens, not at bind time, so setting it
    // after rows are bound still reaches them; while it is null, taps do nothing.
    var onItemSelect: ((MakerMemeEntity) -> Unit)? = null

    private val TAG: String = "MakerMemeAdapt"

    public override fun onBindViewHolder(holder: MakerMemeViewHolder, position: Int) {
        // getItem returns null for placeholder positions, and those skip both image loading and
        // listener setup.
        getItem(position)?.let {
            Logger.d(TAG, "onBindViewHolder position = $position thumb = ${it.thumb}")
            ImageLoader.loadImageByGlide(
                holder.binding.imageview,
                it.thumb,
                UCropR.color.color_f2f3f4,
                8
            )

            // The listener is replaced on every bind, so a recycled holder reports the entity it
            // was most recently bound to.
            holder.binding.root.setOnClickListener { v ->
                onItemSelect?.invoke(it)
            }
        }
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MakerMemeViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_editor_meme, parent, false)
        return MakerMemeViewHolder(view)
    }


    class MakerMemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder, so later binds reuse the same view references.
         */
        val binding: ItemEditorMemeBinding = ItemEditorMemeBinding.bind(itemView)
    }
}
