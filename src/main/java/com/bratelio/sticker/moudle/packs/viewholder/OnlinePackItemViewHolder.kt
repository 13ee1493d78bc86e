/*
 * Binds one online sticker pack to a list row. render first offers the row to a style controller
 * chosen by uiStyle. When the controller reports that it handled the UI, its view replaces the row
 * content and binding stops there. Otherwise the default layout is filled with the author, counts,
 * a title with an animation tag, up to four 60dp thumbnails, and an export or add button picked
 * from the pack's cloud status. Clicks are throttled and forwarded to the adapter listener as item
 * clicks or numbered operations.
 */
package com.bratelio.sticker.moudle.packs.viewholder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.PackOnlineItemBinding
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.helper.PgcHelper
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem
import com.bratelio.sticker.moudle.packs.PackBaseAdapter
import com.bratelio.sticker.mvp.pack.factory.SimplePlStyleFactory
import com.bratelio.sticker.mvp.pack.uistyle.PackListItemController
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

import kotlin.math.min

class OnlinePackItemViewHolder(private val container: View, private val uiStyle: Int) :
    PackBaseItemViewHolder(container) {

    companion object {
        private val TAG = "OnlinePackItemViewHolder"

        /**
         * Caps thumbnails per row: a pack with 6 medium thumbs shows 4, and one with 2 shows 2.
         */
        private const val MAX_STICKER_SHOW_COUNT = 4
    }

    private val binding = PackOnlineItemBinding.bind(container)

    /**
     * Created on first use, so the factory is asked once per holder, with the uiStyle given at
     * construction.
     */
    private val itemController: PackListItemController by lazy {
        SimplePlStyleFactory.getStyleController(uiStyle)
    }

    /**
     * Whitelisted packs get the "added" icon with no click and no background. Others get the "add"
     * icon, a click that calls onAddButtonClicked, and the theme's selectableItemBackground.
     */
    private fun setAddButtonAppearance(
        addButtonOnList: ImageView,
        stickerPack: FeedOnlinePackItem,
        onPackItemClickedListener: PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>,
    ) {
        if (stickerPack.item.isWhitelisted) {
            addButtonOnList.setImageResource(R.drawable.sticker_3rdparty_added)
            addButtonOnList.isClickable = false
            addButtonOnList.setOnClickListener(null)
            ViewUtils.setBackground(addButtonOnList, null)
        } else {
            addButtonOnList.setImageResource(R.drawable.sticker_3rdparty_add)
            addButtonOnList.setOnClickListener {
                onPackItemClickedListener.onAddButtonClicked(
                    stickerPack
                )
            }

            val outValue = TypedValue()
            // Passing true resolves references, so resourceId holds the drawable behind the theme
            // attribute.
            addButtonOnList.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue, true
            )
            addButtonOnList.setBackgroundResource(outValue.resourceId)
        }
    }

    fun render(
        packItem: FeedOnlinePackItem,
        onItemClickedListener: PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem>,
        isSelectedMode: Boolean
    ) {


        // A null styleView makes the bound root the view passed to preUiControll.
        val styleView = itemController.getStyleItemView(binding.root.context)
        val itemView = styleView ?: binding.root
        val customUi = itemController.preUiControll(
            itemView,
            packItem,
            onItemClickedListener
        )

        styleView?.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            onItemClickedListener.onItemClicked(packItem)
        }

        // When customUi is true, a non-null style view replaces every root child, and styles 103
        // and 106 also drop the root padding. All default binding below is skipped.
        if (customUi) {
            styleView?.let {
                binding.root.removeAllViews()
                binding.root.addView(styleView)
                if (uiStyle == 103 || uiStyle == 106) {
                    binding.root.setPadding(0, 0, 0, 0)
                }
            }

            return
        }

        // A pack item with no pack gets none of the default binding.
        val pack = packItem.item ?: return

        val artistInfo = pack.authorInfo
        val context = binding.stickerPackPublisher.context

        // Resets the avatar first, so a row whose pack has no author shows the default avatar.
        binding.userAvatar.setImageResource(com.yalantis.ucrop.R.drawable.default_avatar)
        if (artistInfo != null) {
            binding.stickerPackPublisher.text = artistInfo.name
            PgcHelper.tryAddPgcFlag(binding.stickerPackPublisher, artistInfo.isArtist)
            ImageLoader.loadAvatar(binding.userAvatar, artistInfo.avartar, artistInfo.name)

        } else {
            Logger.e(TAG, "no author info")
        }

        binding.downloadCount.text = pack.getdCount().toString()
        binding.shareCount.text = pack.getsCount().toString()
        binding.stickerPackTitle.text = TextUtilsEx.trim(pack.name)

        // Only anim == 1 gets the tag. The null otherwise passed below clears any tag set earlier
        // on this view.
        val tagDrawable = if (pack.getAnim() == 1) {
            ContextCompat.getDrawable(
                ObjectStore.getContext(),
                R.drawable.main_home_pack_icon_animate
            )
        } else {
            null
        }

        // Compound drawables draw only with explicit bounds; the minimum size draws the tag at its
        // intrinsic size.
        tagDrawable?.setBounds(
            0, 0, tagDrawable.minimumWidth,
            tagDrawable.minimumHeight
        )
        binding.stickerPackTitle.setCompoundDrawables(null, null, tagDrawable, null)
        container.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            onItemClickedListener.onItemClicked(packItem)
        }

        // The second value is treated as the signed-in flag. When it is false, the first value
        // decides: true shows the add button, and false shows the export button with the download
        // icon.
        val pair = UGCPackHelper.getCloudStatus(pack.identifier)
        val hasSignedIn = pair.second
        if (hasSignedIn) {
            binding.exportBtn.visibility = View.GONE
            binding.addButtonOnList.visibility = View.VISIBLE
        } else {
            if (pair.first) {
                binding.exportBtn.visibility = View.GONE
                binding.addButtonOnList.visibility = View.VISIBLE
            } else {
                binding.exportBtn.setImageResource(R.drawable.download_dark)
                binding.exportBtn.visibility = View.VISIBLE
                binding.addButtonOnList.visibility = View.GONE
            }
        }

        binding.normalMode.visibility = View.VISIBLE
        binding.normalMode.visibility = View.GONE

        // Export and the download count both send operation 1, the share count sends 4 and the
        // avatar sends 5. The listener defines what each code does.
        binding.exportBtn.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            onItemClickedListener.onItemOperate(1, packItem)
        }

        binding.downloadCount.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            onItemClickedListener.onItemOperate(1, packItem)
        }

        binding.shareCount.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            onItemClickedListener.onItemOperate(4, packItem)
        }

        binding.userAvatar.setOnClickListener {
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            onItemClickedListener.onItemOperate(5, packItem)
        }
        // Cleared first, so rebinding does not append thumbnails after the ones already shown.
        binding.stickerPacksListItemImageList.removeAllViews()

        val imgSize = min(MAX_STICKER_SHOW_COUNT, pack.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM).size)

        // The count uses all stickers, not thumbnails, so a 30-sticker pack reads "30 Stickers"
        // while showing at most 4 images.
        binding.stickerCount.text = "${pack.stickers.size} Stickers"
        for (index in 0 until imgSize) {
            try {
                val imageView: View =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.pack_online_item_image,
                            binding.stickerPacksListItemImageList,
                            false
                        )
                // If the inflated root is not a SimpleDraweeView, the cast throws, the catch
                // swallows it, and that thumbnail is skipped.
                val draweeView: SimpleDraweeView = imageView as SimpleDraweeView
                val lp = draweeView.layoutParams.apply {
                    height = dip2px(60.0f)
                    width = dip2px(60.0f)
                }
                draweeView.layoutParams = lp

                // Inflating against the LinearLayout parent yields LinearLayout params. The 20dp
                // right margin spaces the thumbnails.
                val llp = draweeView.layoutParams as LinearLayout.LayoutParams
                llp.setMargins(llp.leftMargin, llp.topMargin, dip2px(20.0f), llp.bottomMargin)
                draweeView.layoutParams = llp

                // Requests the image at the 60dp size converted to pixels by dip2px.
                ImageLoader.loadImage(
                    draweeView,
                    pack.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM)[index],
                    llp.width,
                    llp.height
                )
                binding.stickerPacksListItemImageList.addView(draweeView)
            } catch (e: Exception) {
            }
        }

        // The add button's icon and click are set only when signed in and not in selection mode.
        // Otherwise this method leaves them unchanged.
        if (hasSignedIn && !isSelectedMode) {
            val addButtonOnList = binding.addButtonOnList
            setAddButtonAppearance(
                addButtonOnList,
                packItem,
                onItemClickedListener
            )
        }

    }
}
