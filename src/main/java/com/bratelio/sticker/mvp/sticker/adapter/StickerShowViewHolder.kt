/*
 * Binds a sticker post card with its preview, author avatar and name, creation date, and favor and
 * thumb-up buttons with counts. Each button's state comes from StickerHelper's vote record for the
 * sticker id. A tap reports to stickerVoted, flips the button and adjusts the count on the
 * OnlineSticker object itself, so the change persists into later binds.
 */
package com.bratelio.sticker.mvp.sticker.adapter

import android.view.View
import com.dratetia.textsticker.databinding.StickerShowViewholderBinding
import com.bratelio.sticker.data.StickerHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.moudle.base.FeedStickerShowItem
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TimeUtils
import com.bratelio.sticker.utils.ViewUtils
import java.util.Date

class StickerShowViewHolder<T : FeedStickerShowItem>(itemView: View) : StickerBaseViewHolder(itemView) {
    private val binding: StickerShowViewholderBinding = StickerShowViewholderBinding.bind(itemView)

    fun render(
        item: FeedStickerShowItem,
        action: StickerBaseAdapter.OnItemAction<FeedStickerItem<*>>?,
        stickerVoted: ((StickerApiHelper.StickerOperate, OnlineSticker) -> Unit)?,
        clickUser: ((OnlineSticker) -> Unit)?
    ) {
        // Row taps go to action without the frequent-click check that the other listeners use.
        itemView.setOnClickListener { view ->
            action?.onClick(view, item)
        }
        val onlineSticker = item.onlineSticker
        ImageLoader.loadImage(binding.previewSd, item.imgUrl)
        ImageLoader.loadAvatar(binding.avatarSd, onlineSticker.authorAvatar, onlineSticker.authorName)
        binding.userInfoContainer.setOnClickListener {
            if (ViewUtils.isClickTooFrequently(it)) return@setOnClickListener
            clickUser?.invoke(onlineSticker)
        }
        binding.userNameTv.text = onlineSticker.authorName
        binding.dateTv.text = TimeUtils.formatDate(Date(onlineSticker.createTime))
        // Activation reflects whether this sticker id is recorded as favored, independent of the
        // count.
        binding.favorIv.isActivated = StickerHelper.isStickerVoted(StickerApiHelper.StickerOperate.FAVOR, onlineSticker.id)
        binding.favorIv.setOnClickListener {


            if (ViewUtils.isClickTooFrequently(it)) return@setOnClickListener

            // The callback receives the sticker before the toggle. The count then moves by one and
            // is clamped at 0, so unfavoring at 0 gives -1 and then 0.
            stickerVoted?.invoke(StickerApiHelper.StickerOperate.FAVOR, onlineSticker)
            binding.favorIv.isActivated = !binding.favorIv.isActivated
            if (binding.favorIv.isActivated) {
                onlineSticker.favor++
            } else {
                onlineSticker.favor--
            }
            if (onlineSticker.favor < 0) {
                onlineSticker.favor = 0
            }
            binding.favoriteNumTv.text = onlineSticker.favor.toString()
        }
        // A sticker recorded as favored but with a count of 0 is shown as 1. Because favor is
        // mutated here, this correction happens only while the count is still zero.
        if (onlineSticker.favor == 0L && binding.favorIv.isActivated) {

            onlineSticker.favor++
        }
        binding.favoriteNumTv.text = onlineSticker.favor.toString()

        // Follows the same pattern as favor. This text is written again after the zero correction
        // below.
        binding.thumbupNumTv.text = onlineSticker.thumbup.toString()
        binding.thumbUpIv.isActivated = StickerHelper.isStickerVoted(StickerApiHelper.StickerOperate.THUMBUP, onlineSticker.id)
        binding.thumbUpIv.setOnClickListener {
            if (ViewUtils.isClickTooFrequently(it)) return@setOnClickListener

            stickerVoted?.invoke(StickerApiHelper.StickerOperate.THUMBUP, onlineSticker)
            binding.thumbUpIv.isActivated = !binding.thumbUpIv.isActivated
            if (binding.thumbUpIv.isActivated) {
                onlineSticker.thumbup++
            } else {
                onlineSticker.thumbup--
            }
            if (onlineSticker.thumbup < 0) {
                onlineSticker.thumbup = 0
            }
            binding.thumbupNumTv.text = onlineSticker.thumbup.toString()
        }
        // Raises a zero thumb-up count to 1 when the id is recorded as thumbed up, mutating the
        // sticker.
        if (onlineSticker.thumbup == 0L && binding.thumbUpIv.isActivated) {
            onlineSticker.thumbup++
        }
        binding.thumbupNumTv.text = onlineSticker.thumbup.toString()
    }

}
