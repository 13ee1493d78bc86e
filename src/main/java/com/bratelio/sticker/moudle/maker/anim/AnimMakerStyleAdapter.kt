/*
 * Shows a paged list of maker styles, where position 0 uses a separate no-style layout and every
 * other row shows a thumbnail image. A click only passes the entity to onItemClick and does not
 * change the selection here. The owner calls setCurrentSelectId, which records the previous and
 * new ids. It then uses the current snapshot to flip isSelected on the two matching entities and
 * rebinds just those rows. Binding paints the selected or unselected background from the entity's
 * isSelected flag.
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
import com.dratetia.textsticker.databinding.ItemMakerNoStyleBinding
import com.dratetia.textsticker.databinding.ItemMakerStyleBinding
import com.bratelio.sticker.moudle.maker.data.MakerStyleEntity
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx

class AnimMakerStyleAdapter : PagingDataAdapter<MakerStyleEntity, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<MakerStyleEntity>() {
        override fun areItemsTheSame(oldItem: MakerStyleEntity, newItem: MakerStyleEntity): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MakerStyleEntity, newItem: MakerStyleEntity): Boolean {
            // Besides equality, the isSelected flags must also match, so two items that differ
            // only in selection count as changed content.
            return oldItem == newItem && oldItem.isSelected == newItem.isSelected
        }
    }
) {
    companion object {
        private const val TAG = "StyleListAdapter"
    }

    private val typeNoStyle = 1
    private val typeNormal = 2
    private var currentSelectId = ""
    private var lastSelectId = ""

    private fun bindSelectState(
        entity: MakerStyleEntity,
        view: View
    ) {
        // Re-marks the current selection at bind time, so an item loaded after setCurrentSelectId
        // still shows as selected even though it was absent from the snapshot then. The flag is
        // never cleared here; only updateSelectId clears it.
        if (entity.id == currentSelectId) {
            entity.isSelected = true
        }
        view.setBackgroundDrawable(
            view.context.resources.getDrawable(
                if (entity.isSelected) {
                    R.drawable.bg_maker_style_item_select
                } else {
                    R.drawable.bg_maker_style_item_unselect
                }
            )
        )
    }

    private fun updateSelectId() {
        val pageList = snapshot()

        // Placeholders in the snapshot are null, hence the safe call; an id that is not among the
        // loaded items gives -1.
        val oldPosition = pageList.indexOfFirst {
            lastSelectId == it?.id
        }
        val newPosition = pageList.indexOfFirst {
            currentSelectId == it?.id
        }
        Logger.d(TAG, "old position =$oldPosition new position = $newPosition")

        // Only the two affected rows are rebound, and each rebind goes through bindSelectState,
        // which reads the flag set just before.
        if (oldPosition != -1) {
            pageList.getOrNull(oldPosition)?.isSelected = false
            notifyItemChanged(oldPosition)
        }

        if (newPosition != -1) {
            pageList.getOrNull(newPosition)?.isSelected = true
            notifyItemChanged(newPosition)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.d(TAG, "onBindViewHolder = $position")
        // Placeholder positions return null and are left unbound.
        val bean = getItem(position) ?: return
        if (holder is MakerStyleItemHolder) {
            ImageLoader.loadImageByGlideFitCenter(holder.binding.img, bean.thumb)

            // The listener is set again on every bind so it captures this position's current
            // entity.
            holder.binding.imgBg.setOnClickListener {
                onItemClick?.onSelected(bean)
            }
            bindSelectState(bean, holder.binding.itemBg)
        } else if (holder is MakerNoStyleItemHolder) {
            holder.binding.imgBg.setOnClickListener {
                onItemClick?.onSelected(bean)
            }
            bindSelectState(bean, holder.binding.itemBg)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 gets the no-style layout whatever entity sits there, so the first loaded
        // entity is always drawn that way.
        return if (position == 0) {
            typeNoStyle
        } else {
            typeNormal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == typeNoStyle) {
            return MakerNoStyleItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_maker_no_style, parent, false)
            )
        } else {
            return MakerStyleItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_maker_style, parent, false)
            )
        }
    }

    var onItemClick: AnimMakerStyleFragment.OnStickerMarkSelectedListener? = null

    class MakerStyleItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMakerStyleBinding = ItemMakerStyleBinding.bind(itemView)
    }

    class MakerNoStyleItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMakerNoStyleBinding = ItemMakerNoStyleBinding.bind(itemView)
    }

    fun setCurrentSelectId(newStyleId: String) {

        Logger.d(
            TAG,
            "new style id = $newStyleId cur style id = $currentSelectId old style id = $lastSelectId"
        )
        // Repeating the current id does nothing, so lastSelectId keeps its earlier value. Example:
        // selecting "a" and then "b" sets last to "a" and current to "b", which clears the row for
        // "a" and marks the row for "b".
        if (TextUtilsEx.equals(currentSelectId, newStyleId)) {
            return
        }
        lastSelectId = currentSelectId
        currentSelectId = newStyleId
        updateSelectId()
    }
}
