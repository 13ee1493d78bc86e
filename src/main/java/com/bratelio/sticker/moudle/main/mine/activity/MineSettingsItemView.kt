/*
 * A settings row that inflates its own layout into itself and fills its icon, name, arrow and
 * right-hand text from XML attributes. Callers then attach a click handler through clickItemEvent
 * and set the right-hand text at runtime with setRightText.
 */
package com.bratelio.sticker.moudle.main.mine.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ViewItemSettingsBinding

class MineSettingsItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var binding: ViewItemSettingsBinding? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_item_settings, this)
        binding = ViewItemSettingsBinding.bind(this)
        attrs?.apply {
            // Attributes are read by index in the styleable array: 0 icon, 1 name, 3 arrow
            // visibility (default shown) and 4 right-text visibility (default hidden).
            val array = context.obtainStyledAttributes(this, R.styleable.MineSettingsItemView)
            binding?.icon?.setImageDrawable(array.getDrawable(0))
            binding?.name?.text = array.getString(1)
            binding?.next?.visibility = if (array.getBoolean(3, true)) VISIBLE else GONE
            binding?.rightText?.visibility = if (array.getBoolean(4, false)) VISIBLE else GONE
            // The TypedArray goes back to the pool here, so it must come after the last read.
            array.recycle()
        }
    }

    fun clickItemEvent(clickFunc: (View)->Unit) {
        setOnClickListener { clickFunc(it) }
    }

    fun setRightText(rightText: String) {
        binding?.rightText?.text = rightText
    }
}
