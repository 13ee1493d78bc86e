/*
 * Binds a feed item that holds an OnlineSticker to a card. It loads the sticker's medium thumbnail
 * into the preview with Glide, showing a placeholder colour while loading, and passes taps on the
 * card to onTapItem.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.request.RequestOptions
import com.dratetia.textsticker.databinding.ItemKitCenterStickerBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.pojo.OnlineSticker

class OnlineStickerViewHolder(
    var onTapItem: ((OnlineSticker) -> Unit)? = null,
    parent: ViewGroup,
) : BaseViewHolder<ItemKitCenterStickerBinding>(
    parent,
    ItemKitCenterStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    override fun bind(feedItem: BaseItem, position: Int?) {
        // Items that are not an OnlineSticker are skipped silently, so the view keeps whatever it
        // showed before.
        val sticker = feedItem.item as? OnlineSticker ?: return
        // The optional WebpDrawable transform applies the no-op UnitTransformation, so WebP
        // thumbnails are drawn unchanged.
        Glide.with(typedBinding.preview.context)
            .load(sticker.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM))
            .apply(options)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(UnitTransformation.get()))
            .into(typedBinding.preview)
        typedBinding.cardView.setOnClickListener {
            // The callback is read when the tap happens, so a null callback makes the tap do
            // nothing.
            onTapItem?.invoke(sticker)
        }
    }

    companion object {
        /**
         * One options instance is shared by every holder.
         */
        private val options = RequestOptions()
            .placeholder(R.color.sticker_bg)
    }
}
