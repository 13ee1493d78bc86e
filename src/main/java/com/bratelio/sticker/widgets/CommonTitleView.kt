/*
 * A header bar inflated from view_user_common_header into this ConstraintLayout has a back button
 * that finishes the hosting Activity, a title, and a right-hand text. The right-hand text keeps
 * its layout visibility until setRightText shows it. The getters expose the back and right views,
 * so callers can attach their own listeners.
 */
package com.bratelio.sticker.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ViewUserCommonHeaderBinding

class CommonTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val commonHeaderBinding: ViewUserCommonHeaderBinding

    init {
        inflate(context, R.layout.view_user_common_header, this)
        // bind works on this because inflate has already attached the layout's views under it.
        commonHeaderBinding = ViewUserCommonHeaderBinding.bind(this)
        commonHeaderBinding.commonBack.setOnClickListener {
            // The button does nothing when the context is not an Activity, such as a wrapped
            // context.
            if(context is Activity) {
                context.finish()
            }
        }
    }

    fun setTitleText(titleText: String) {
        commonHeaderBinding.commonTitle.text = titleText
    }

    fun setRightText(rightText: String) {
        commonHeaderBinding.rightTitle.text = rightText
        // Once set, the right text stays visible; nothing here hides it again.
        commonHeaderBinding.rightTitle.visibility = View.VISIBLE
    }

    fun getBackView(): AppCompatImageView {
        return commonHeaderBinding.commonBack
    }

    fun getRightView(): AppCompatTextView {
        return commonHeaderBinding.rightTitle
    }
}
