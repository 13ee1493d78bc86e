/*
 * Holds the generated view binding for one downloaded-sticker grid cell, so the adapter binds the
 * item layout once per holder and reuses it on every bind.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.ItemMineDownloadStickerBinding

internal class ItemViewHolder constructor(item: View) : RecyclerView.ViewHolder(item) {
    val binding = ItemMineDownloadStickerBinding.bind(item)
}
