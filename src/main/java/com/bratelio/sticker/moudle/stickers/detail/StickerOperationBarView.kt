/*
 * Inflates its layout directly into this FrameLayout and forwards taps on five buttons to nullable
 * callbacks, so a tap does nothing while its callback is unset. Taps never change the icons
 * themselves. The host reports state back through bindCollectionState and bindFavorState.
 */
package com.bratelio.sticker.moudle.stickers.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import com.dratetia.textsticker.databinding.LayoutStickerOperationBarViewBinding

// 预览页底部操作窗
@StabilityInferred(parameters = 0)
class StickerOperationBarView : FrameLayout {

    var onCollectionTap: (() -> Unit)? = null
    var onFavorTap: (() -> Unit)? = null
    var onDownloadTap: (() -> Unit)? = null
    var onEditTap: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null

    /**
     * Every constructor calls init, so this is assigned before the view can be used.
     */
    lateinit var binding: LayoutStickerOperationBarViewBinding

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // attachToRoot is true, so the inflated layout becomes a child of this view rather than
        // being returned detached.
        binding = LayoutStickerOperationBarViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.collectionBtn.setOnClickListener {
            onCollectionTap?.invoke()
        }

        binding.favorBtn.setOnClickListener {
            onFavorTap?.invoke()
        }

        binding.normalDownloadBtn.setOnClickListener {
            onDownloadTap?.invoke()
        }

        binding.editBtn.setOnClickListener {
            onEditTap?.invoke()
        }

        binding.shareBtn.setOnClickListener {
            onShare?.invoke()
        }
    }

    /**
     * This sets the activated state that the icon's drawables can react to. The caller must call
     * it again after each change, because the tap callback does not flip it.
     */
    fun bindCollectionState(isCollection: Boolean) {
        binding.collectionIv.isActivated = isCollection
    }

    fun bindFavorState(isFavor: Boolean) {
        binding.favorIv.isActivated = isFavor
    }

}
