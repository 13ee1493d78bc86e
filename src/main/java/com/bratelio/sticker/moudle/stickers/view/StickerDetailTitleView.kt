/*
 * Shows a title bar whose layout is inflated into this view and bound once at construction.
 * Tapping close runs the onClose callback, and tapping more opens a sticker menu dialog created
 * with false. The fragment manager that dialog needs is taken only when the constructing context
 * is a FragmentActivity, so otherwise more does nothing.
 */
package com.bratelio.sticker.moudle.stickers.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ViewStickerDetailTitleBinding
import com.bratelio.sticker.moudle.stickers.StickerListMenuBottomSheetDialog

class StickerDetailTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewStickerDetailTitleBinding

    /**
     * Read on each click, so it may be set after construction; while null, close does nothing.
     */
    var onClose: (() -> Unit)? = null

    private var supportFragmentManager: FragmentManager? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sticker_detail_title, this)
        binding = ViewStickerDetailTitleBinding.bind(this)
        if (context is FragmentActivity) {
            supportFragmentManager = context.supportFragmentManager
        }
        initViews()
    }

    private fun initViews() {
        with(binding) {
            close.setOnClickListener {
                onClose?.invoke()
            }

            more.setOnClickListener {
                supportFragmentManager?.let {
                    StickerListMenuBottomSheetDialog.newInstance(false).show(it, "sticker_menu")
                }
            }
        }
    }
}
