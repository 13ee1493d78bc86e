/*
 * Shows downloaded local stickers in a grid from a plain list that the owning fragment replaces
 * wholesale before calling notifyDataSetChanged. Each cell loads the sticker's uri as its preview
 * and opens the sticker detail when the container is tapped.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemMineDownloadStickerBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.pack.update.model.LocalStickerEntity
import com.bratelio.sticker.utils.ImageLoader

internal class MineDownloadStickerAdapter :
    RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * The fragment swaps this list on every emission and the adapter never mutates it, so
     * getItemCount and bind always read the latest list.
     */
    var dataList = mutableListOf<LocalStickerEntity>()
    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        dataList[i].let { localSticker ->
            holder.binding.let {
                ImageLoader.loadImageByGlide(
                    it.preview, localSticker.uri.toString(), R.drawable.sticker_placeholder,
                    8
                )
                it.container.setOnClickListener {
                    // Opens the sticker by its local id under the Download portal with the true
                    // flag set; any other identifying arguments are null or -1.
                    ContentOpener.openSticker(
                        holder.itemView.context,
                        localSticker.id,
                        null, null, true, "Download", null, -1,
                        localSticker.isAnim.let {
                            // The boolean isAnim becomes an int, e.g. an animated sticker passes 1
                            // and a static one passes 0.
                            if (it) 1 else 0
                        },
                        null, null
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): ItemViewHolder {
        // The binding is inflated only to take its root; ItemViewHolder binds that root again to
        // get the binding it keeps.
        return ItemViewHolder(
            ItemMineDownloadStickerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).run {
                root
            }
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
