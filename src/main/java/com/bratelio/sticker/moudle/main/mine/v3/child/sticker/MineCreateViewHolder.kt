/*
 * Renders one created-sticker cell: a lock badge when the sticker counts as private, a preview
 * image, and an always-visible more button. It wires the more button and the whole cell to the two
 * callbacks it receives, passing the same feed item to both. When the feed item holds no sticker,
 * nothing in the view is touched.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.dratetia.textsticker.R
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.base.BaseViewHolder
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineSticker
import com.bratelio.sticker.utils.ImageLoader

class MineCreateViewHolder constructor(view: View) : BaseViewHolder(view) {
    fun render(
        feedItem: FeedItem<MineSticker>,
        function: ((FeedItem<MineSticker>) -> Unit)?,
        function1: ((FeedItem<MineSticker>) -> Unit)?
    ) {
        feedItem.item?.let { mineSticker ->

            val isPrivate = mineSticker.onlineSticker?.isPrivateSticker ?: (mineSticker.localSticker != null)

            // The lock and more views are force-unwrapped, so the layout must contain both ids.
            itemView.findViewById<View>(R.id.lock)!!.apply {
                visibility = if (isPrivate) View.VISIBLE else View.GONE
            }
            itemView.findViewById<SimpleDraweeView>(R.id.preview).let {
                // Falls back to the local path when the online original is missing or empty
                val path = mineSticker.onlineSticker?.original.takeUnless { original -> TextUtils.isEmpty(original) } ?: let {
                    val path = mineSticker.localSticker?.getPath()
                    if (mineSticker.localSticker != null && path != null) {
                        path
                    } else {
                        mineSticker.onlineSticker?.original
                    }
                }

                ImageLoader.loadImageByGlide(
                    it, path, R.drawable.sticker_placeholder,
                    8
                )
            }
            itemView.findViewById<ImageView>(R.id.more)!!.let {
                it.visibility = View.VISIBLE
                // function1 is the more-menu callback and function the whole-cell tap; both
                // capture the feedItem passed to this render call.
                it.setOnClickListener {
                    function1?.invoke(feedItem)
                }
            }
            itemView.setOnClickListener {
                function?.invoke(feedItem)
            }
        }
    }
}
