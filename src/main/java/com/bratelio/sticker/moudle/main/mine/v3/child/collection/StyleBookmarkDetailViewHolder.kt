/*
 * Holds the view binding for one bookmark sticker cell; the adapter reaches the preview image
 * through it.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.ActivityBookmarkDetailStickerImageBinding

@StabilityInferred(parameters = 0)
internal class StyleBookmarkDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Created once per holder and reused on every rebind.
     */
    var binding: ActivityBookmarkDetailStickerImageBinding = ActivityBookmarkDetailStickerImageBinding.bind(itemView)
}
