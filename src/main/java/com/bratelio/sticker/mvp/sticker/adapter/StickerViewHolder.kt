/*
 * Binds one sticker feed item to a list cell. It loads the preview, fills the counts, author, time
 * and tag views, and wires the click and menu callbacks to the adapter's item action. render is
 * the only entry point, and it branches on whether the item is a FeedOnlineStickerItem: only those
 * carry real download and share counts, red-dot state and HD or DIY flags, while other items get a
 * random count. uiStyle is fixed at construction and chooses rounded preview corners and a final
 * visibility pass. A controller built from the same style runs last. Clicking an online item can
 * clear its red dot through the wrapping list adapter.
 */
package com.bratelio.sticker.mvp.sticker.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.facebook.drawee.generic.RoundingParams
import com.calrolin.common.utils.RandomUtils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.StickerOnlineViewholderBinding
import com.bratelio.sticker.helper.PgcHelper
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.moudle.base.FeedWAStickerItem
import com.bratelio.sticker.mvp.sticker.reddot.ListRedDotUtils
import com.bratelio.sticker.mvp.sticker.uistyle.StickerVhControllerBuilder
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TimeUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import java.util.Date

/**
 * Items reach the OnItemAction callbacks through an unchecked cast to T, so T should match the
 * item type the adapter supplies.
 */
class StickerViewHolder<T : FeedStickerItem<*>>(itemView: View, private val uiStyle: Int = 0) :
    StickerBaseViewHolder(itemView) {

    private val binding = StickerOnlineViewholderBinding.bind(itemView)
    /**
     * Built once per holder from the same uiStyle and called at the very end of render, so it can
     * override any view state set there.
     */
    private val vhUiController = StickerVhControllerBuilder.buildVhController(uiStyle)

    companion object {
        private const val TAG = "StickerViewHolder"
    }

    init {
        // Content-flow style: rounded corners on the preview
        if (uiStyle == 2) {
            val roundingParams = binding.stickerPreview.hierarchy
            val radius = RoundingParams.fromCornersRadius(4f)
            radius.setOverlayColor(Color.parseColor("#FFFFFF"))
            roundingParams.setRoundingParams(radius)
        }
    }

    /**
     * A null view is ignored. INVISIBLE rather than GONE keeps the flag's layout space, and the
     * flag shows only for online items whose listDiyFlag is 1.
     */
    private fun tryAddDiyFlag(tagView: View?, stickerItem: FeedStickerItem<*>) {
        tagView ?: return
        val flag = stickerItem is FeedOnlineStickerItem && stickerItem.listDiyFlag == 1
        tagView.visibility = if (flag) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns early if the state is already 0, if the holder is not inside a
     * StickerListWrapperAdapter, or if that adapter's redDotAction is nonzero. Otherwise it
     * records the id, zeroes the state and refreshes the adapter, so the next render hides the
     * tag.
     */
    private fun updateRedDotState(stickerItem: FeedOnlineStickerItem) {
        if (stickerItem.redDotState == 0) return
        val item = stickerItem.item
        val stickerListAdapter = bindingAdapter as? StickerListWrapperAdapter<*> ?: return
        if (stickerListAdapter.redDotAction != 0) return

        ListRedDotUtils.recordId(item.id)
        stickerItem.redDotState = 0
        stickerListAdapter.notifyDataChanged()
    }

    @SuppressLint("SetTextI18n")
    fun render(stickerItem: FeedStickerItem<*>, action: StickerBaseAdapter.OnItemAction<T>?) {
        val binding = binding
        // Setting the error drawable first stops a recycled cell from showing the previous item's
        // image while the new one loads.
        binding.stickerPreview.setImageResource(R.drawable.sticker_error)
        ImageLoader.loadImage(binding.stickerPreview, stickerItem.imgUrl)
        // Reassigned on every bind so the listener captures the current item. isClickTooFrequently
        // drops rapid repeat taps.
        itemView.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            @Suppress("UNCHECKED_CAST") action?.onClick(it, stickerItem as T)
            if (stickerItem is FeedOnlineStickerItem) {
                // Runs after the action callback, so the callback still sees the item's old
                // red-dot state.
                updateRedDotState(stickerItem)
            }
        }

        val isOnlineItem = stickerItem is FeedOnlineStickerItem
        if (isOnlineItem) {
            val stickerBaseData = (stickerItem as FeedOnlineStickerItem).item
            binding.downloadOnly.text = (stickerBaseData as OnlineSticker).getdCount().toString()
            // Only state 1 shows a tag, but updateRedDotState treats any nonzero state as pending
            // and clears it.
            val hasRedDot = stickerItem.redDotState == 1
            // 1: big red dot, 2: "new" mark
            val tagView = (bindingAdapter as? StickerListWrapperAdapter<*>)?.redDotStyle?.let { tagType ->
                when (tagType) {
                    1 -> {
                        binding.redDot
                    }
                    2 -> {
                        // With style 2, HD or DIY items get no "new" mark. tagView is then null,
                        // and the "new" mark is hidden here.
                        if ((stickerBaseData as OnlineSticker).isHD == 1 || stickerItem.listDiyFlag == 1) {
                            binding.icNew.visibility = View.GONE
                            null
                        } else {
                            binding.icNew
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
            // For example, with redDotStyle 1 and state 1 the big dot shows. With no style set,
            // tagView is null and no tag changes.
            tagView?.setVisibility(if (hasRedDot) View.VISIBLE else View.GONE)

            // Shifts the time text 4dp only when a tag is shown. Otherwise padding resets to 0 so
            // a recycled cell does not keep it.
            val extraPadding = if (hasRedDot && tagView != null) dip2px(4f) else 0
            binding.time.setPadding(extraPadding, 0, 0, 0)
        } else {
            // Non-online items get a fresh random count on every bind, so the number changes when
            // the cell rebinds.
            val randomRange = RandomUtils.randomRange(1000, 3000)
            binding.downloadOnly.text = randomRange.toString()
        }

        // Reset on each bind; only the HD branch below shows it again.
        binding.hdFlag.visibility = View.INVISIBLE
        if (isOnlineItem) {
            binding.countLayout.visibility = View.VISIBLE
            val stickerBaseData = (stickerItem as FeedOnlineStickerItem).item
            binding.downloadCount.text = (stickerBaseData as OnlineSticker).getdCount().toString()
            binding.shareCount.text = (stickerBaseData as OnlineSticker).getsCount().toString()
            tryAddDiyFlag(binding.diyFlag, stickerItem as FeedOnlineStickerItem)
            PgcHelper.tryAddPgcFlag(
                binding.author,
                (stickerBaseData as OnlineSticker).isArtist
            )
            // The HD mark yields to the DIY flag. This depends on tryAddDiyFlag having already set
            // diyFlag's visibility above.
            if ((stickerBaseData as OnlineSticker).isHD == 1) {
                if (binding.diyFlag.visibility != View.VISIBLE) {
                    binding.hdFlag.visibility = View.VISIBLE
                }
            }

        } else {
            binding.countLayout.visibility = View.GONE
        }
        binding.time.text = TimeUtils.formatDate(Date(stickerItem.createTime))

        binding.menuBtn.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            @Suppress("UNCHECKED_CAST") action?.onMenu(it, stickerItem as T)
        }

        // Hidden only when the name is blank and the item is not online. Online items keep the
        // author view even with empty text.
        binding.author.gone(stickerItem.authorName.isNullOrBlank() && !isOnlineItem)
        if (!stickerItem.authorName.isNullOrBlank()) {
            binding.author.text = stickerItem.authorName
        } else {
            // Clearing the text keeps a recycled cell from showing the previous item's author.
            binding.author.text = ""
        }
        // WA items never show an author, whatever the checks above decided.
        if (stickerItem is FeedWAStickerItem) {
            binding.author.visibility = View.GONE
        }
        // Runs after the per-item visibility steps above and sets these views for the style. The
        // author and count row keep the per-item visibility set above unless style 2 hides them.
        if (uiStyle == 2) {
            binding.downloadOnly.visibility = View.VISIBLE
            binding.time.visibility = View.GONE
            binding.author.visibility = View.GONE
            binding.countLayout.visibility = View.GONE
            binding.menuView.visibility = View.GONE
            binding.menuBtn.visibility = View.GONE
        } else {
            binding.downloadOnly.visibility = View.GONE
            binding.time.visibility = View.VISIBLE
            binding.menuView.visibility = View.VISIBLE
            binding.menuBtn.visibility = View.VISIBLE
        }

        // Runs last, so the style controller has the final say over the binding.
        vhUiController.operateUiWhenRender(binding, stickerItem)
    }

}
