/*
 * Holds the generated binding for one sticker tile so the adapter can reach its views. A null view
 * throws at construction.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.ActivityBookmarkDetailStickerImageBinding

class MineCollectionDetailViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
    @kotlin.jvm.JvmField
    var binding: ActivityBookmarkDetailStickerImageBinding = ActivityBookmarkDetailStickerImageBinding.bind(view!!)
}
