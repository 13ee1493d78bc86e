/*
 * Binds a sticker known only by its Uri into the online-sticker row, hiding its stats and HD flag,
 * showing the menu, and passing row and menu taps to the optional action with that Uri.
 */
package com.bratelio.sticker.mvp.sticker.adapter

import android.net.Uri
import android.view.View
import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class StickerDocViewHolder(itemView: View) : StickerBaseViewHolder(itemView) {
    val binding: StickerOnlineViewholderBinding = StickerOnlineViewholderBinding.bind(itemView)

    fun render(
        uri: Uri,
        action: StickerBaseAdapter.OnStickerDocAction?
    ) {
        // INVISIBLE keeps these views' space in the layout, while hdFlag below uses GONE and
        // collapses.
        binding.shareCount.visibility = View.INVISIBLE
        binding.time.visibility = View.INVISIBLE
        binding.downloadCount.visibility = View.INVISIBLE

        binding.menuBtn.visibility = View.VISIBLE
        binding.menuView.visibility = View.VISIBLE

        binding.hdFlag.visibility = View.GONE

        ImageLoader.loadImage(binding.stickerPreview, uri)

        itemView.setOnClickListener {
            // Rapid repeat taps on the row are dropped, but the menu button has no such check.
            if (it.isClickTooFrequently()) return@setOnClickListener
            action?.onClick(uri)
        }

        binding.menuBtn.setOnClickListener {
            action?.onReport(uri)
        }
    }

}
