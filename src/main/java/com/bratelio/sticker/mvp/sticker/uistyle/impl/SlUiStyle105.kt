/*
 * Shows a sticker feed item in its own layout inside a shared view holder, replacing what that
 * holder showed before. Each render removes this style's earlier view and hides the other
 * children. It then inflates a fresh layout, fills in the image, nickname and avatar, and attaches
 * the layout with a tag.
 */
package com.bratelio.sticker.mvp.sticker.uistyle.impl

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemSlStyle105Binding
import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.mvp.sticker.uistyle.StickerVhClAdapter
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader

class SlUiStyle105 : StickerVhClAdapter() {

    override fun operateWhenRender(
        binding: StickerOnlineViewholderBinding,
        stickerItem: FeedStickerItem<*>
    ) {

        // Removes the layout added by an earlier render, then hides every remaining child.
        binding.root.children.filter { it.getTag(R.layout.item_sl_style_105) != null }.toList()
            .forEach { binding.root.removeView(it) }
        binding.root.children.forEach {
            it.visibility = View.GONE
        }

        // With a null parent, the XML root's layout params are dropped, so addView applies the
        // container's defaults.
        val holder = ItemSlStyle105Binding.bind(
            LayoutInflater.from(binding.root.context).inflate(R.layout.item_sl_style_105, null)
        )

        ImageLoader.loadImage(holder.img, stickerItem.imgUrl)

        // A null or blank author name leaves the nickname as the inflated layout defines it.
        if (!stickerItem.authorName.isNullOrBlank()) {
            holder.nickname.text = stickerItem.authorName
        }

        // Only OnlineSticker items carry an avatar URL, so other item types keep the layout's
        // default avatar.
        if (stickerItem.item is OnlineSticker) {
            ImageLoader.loadAvatar(
                holder.avatarView.simpleDraweeView,
                (stickerItem.item as OnlineSticker).authorAvatar,
                stickerItem.authorName
            )
        }

        // Each render adds one view, marked so that the next render removes it.
        holder.root.setTag(R.layout.item_sl_style_105, true)
        binding.root.addView(holder.root)

    }

}
