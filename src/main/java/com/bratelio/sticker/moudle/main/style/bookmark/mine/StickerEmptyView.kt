/*
 * Inflates an empty-state layout into itself and exposes its title and subtitle text views through
 * a lazily created binding.
 */
package com.bratelio.sticker.moudle.main.style.bookmark.mine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ViewStickerEmptyBinding

class StickerEmptyView: ConstraintLayout {
    /**
     * Lazy so that bind runs after the constructor's inflate has added the child views it looks
     * up.
     */
    val binding by lazy { ViewStickerEmptyBinding.bind(this) }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_sticker_empty, this)
    }

    fun title(): TextView = binding.emptyTitle
    fun subtitle(): TextView = binding.emptySubtitle
}
