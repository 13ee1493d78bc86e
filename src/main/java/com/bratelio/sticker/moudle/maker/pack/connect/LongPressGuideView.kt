/*
 * Custom view that inflates its layout with itself as the root, then binds to itself so the
 * binding refers to the children just added. The order matters: bind runs after inflation has
 * added those children.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ViewLongPressGuideBinding

class LongPressGuideView(context: Context) : ConstraintLayout(context) {

    private var binding : ViewLongPressGuideBinding? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_long_press_guide, this)
        binding = ViewLongPressGuideBinding.bind(this)
    }

}
