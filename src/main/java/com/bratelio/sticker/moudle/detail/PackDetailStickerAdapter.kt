/*
 * Renders a pack's stickers in a RecyclerView, preceded by an add tile when the hosting activity
 * reports packIsGenPack. setStickers fills the list and triggerExpand switches between all
 * stickers and a capped preview, and both redraw every row. Item count, view type and binding all
 * derive positions from the same packIsGenPack flag and internalDataSize, so the one-slot shift
 * for the add tile must stay consistent across all three. Taps go back to the host through onAdd
 * and onPreview, or to TelegramHelper for Telegram entries.
 */
package com.bratelio.sticker.moudle.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemPackDetailAddBinding
import com.dratetia.textsticker.databinding.ItemPackDetailStickerBinding
import com.bratelio.sticker.helper.TelegramHelper
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

@StabilityInferred(parameters = 0)
class PackDetailStickerAdapter(
    private val activity: PackDetail2Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own copy of the sticker list; in this class only setStickers changes it,
     * replacing its contents.
     */
    private val data = ArrayList<SimpleSticker>()

    /**
     * View type for the add tile; any other type inflates the sticker layout in
     * onCreateViewHolder.
     */
    private val TYPE_ADD = 128

    /**
     * Set by the host; while null, tapping the add tile does nothing.
     */
    var onAdd: (() -> Unit)? = null
    /**
     * Receives the index into the sticker list, already corrected for the add tile.
     */
    var onPreview: ((position: Int) -> Unit)? = null

    /**
     * Starts expanded, so every sticker is shown until triggerExpand collapses the list.
     */
    var expand = true

    // When collapsed, only the first few stickers are shown (one fewer if the add item is present)
    private val internalDataSize: Int
        get() = if (expand) {
            data.size
        } else {
            // For example, a collapsed generated pack of 10 stickers gives 5 here, and with the
            // add tile the list shows 6 items, the same as for other packs.
            data.size.coerceAtMost(if (activity.packIsGenPack) 5 else 6)
        }

    override fun getItemCount(): Int {
        return if (activity.packIsGenPack) {
            // The extra item is the add tile at position 0.
            internalDataSize + 1
        } else {
            internalDataSize
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (activity.packIsGenPack) {
            if (position == 0) {
                return TYPE_ADD
            }
        }
        if (position < internalDataSize) {
            return 1
        }
        // Reached only for the last position of a generated pack, where the add tile pushes the
        // stickers down by one; this type still gets a sticker holder because it is not TYPE_ADD.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add item occupies the first slot for generated packs
        val realPosition = if (activity.packIsGenPack) {
            // For example, in a generated pack, adapter position 3 binds sticker index 2.
            position - 1
        } else {
            position
        }
        if (holder is PackStickerViewHolder) {
            val binding = holder.binding
            // Shadows the list field with the single sticker for this row.
            val data = data[realPosition]
            if (TelegramHelper.isTelegramUri(data.uri)) {
                ImageLoader.loadImage(binding.preview, TelegramHelper.getTelegramImage(data.uri))
                // Telegram entries open the Telegram pack instead of the in-app preview, so
                // onPreview is never called for them.
                val telegramId = TelegramHelper.getTelegramId(data.uri)
                holder.itemView.setOnClickListener {
                    // Rapid repeat taps are dropped before the event is logged or the pack is
                    // added.
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    AnalysisManager.sendEvent("PackDetail_TgItem_Click")
                    TelegramHelper.addPack(activity, telegramId, null)
                }
            } else {
                ImageLoader.loadImage(binding.preview, data.uri)
                holder.itemView.setOnClickListener {
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    onPreview?.invoke(realPosition)
                }
            }
        }

        if (holder is PackStickerAddViewHolder) {
            holder.itemView.setOnClickListener {
                onAdd?.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ADD) {
            PackStickerAddViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pack_detail_add, parent, false)
            )
        } else {
            PackStickerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pack_detail_sticker, parent, false)
            )
        }
    }

    fun setStickers(stickers: List<SimpleSticker>) {
        this.data.clear()
        this.data.addAll(stickers)
        // Full refresh, because the count, the view types and the collapsed cap may all change.
        notifyDataSetChanged()
    }

    fun triggerExpand(expand: Boolean? = null, callback: ((expand: Boolean) -> Unit)? = null) {
        // Passing null toggles the current state; passing a value sets it, even when it is
        // unchanged.
        this.expand = expand ?: !this.expand
        notifyDataSetChanged()
        if (callback == null) {
            return
        }
        // The callback gets the new state after the redraw is requested; for example, a toggle
        // from true reports false.
        callback.invoke(this.expand)
    }

    @StabilityInferred(parameters = 0)
    class PackStickerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder and reused on every bind.
         */
        val binding = ItemPackDetailStickerBinding.bind(itemView)
    }

    @StabilityInferred(parameters = 0)
    class PackStickerAddViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding = ItemPackDetailAddBinding.bind(itemView)
    }
}
