/*
 * Shows each pack from the view model's packs LiveData as a row with its name, sticker count and
 * an animated marker. The row whose identifier matches the view model's current pack is shown as
 * checked. Tapping a row passes that pack to selectPack. The adapter keeps no list of its own, so
 * each count and bind reads viewModel.packs again.
 */
package com.bratelio.sticker.moudle.maker.result.pack

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.ItemSaveToPackBinding
import com.bratelio.sticker.pack.trueStickerSize
import com.bratelio.sticker.pojo.StickerPack

internal class PackAdapter(private val viewModel: SaveToPackBottomSheetViewModel) :
    RecyclerView.Adapter<PackAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemSaveToPackBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSaveToPackBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val packItem = getPackList()[position]
        with(holder.binding) {
            packName.text = packItem.name
            packNums.text = "${packItem.trueStickerSize()} Stickers"
            // The radio button only displays state and is not clickable, so taps go to the row's
            // listener, and the check mark changes only when the row is bound again.
            radioButton.isChecked = viewModel.currentPack.value?.identifier == packItem.identifier
            radioButton.isClickable = false
            packIsAnim.visibility =
                if (packItem.isAnimatedStickerPack) View.VISIBLE else View.GONE
            // The listener is set again on every bind, so a recycled row always refers to the pack
            // it currently shows.
            holder.itemView.setOnClickListener {
                onPackClick(this@PackAdapter, packItem, it)
            }

        }
    }

    private fun onPackClick(adapter: PackAdapter, pack: StickerPack, view: View) {
        adapter.viewModel.selectPack(pack)
    }

    override fun getItemCount(): Int = getPackList().size

    fun getPackList() = viewModel.packs.value
}
