/*
 * Image view whose state-dependent background is built by CalrolinStateImagePresenter.
 * Construction loads styled attributes into the presenter and installs the background. Later,
 * changeColor or rebindStyle rebuilds the colour lists and installs a new background, and onLayout
 * forwards bounds so a round style follows the height.
 */
package com.calrolin.widget.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.calrolin.uikit.R

open class CalrolinStateImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so it already exists when init uses it.
     */
    private val stateHelper = CalrolinStateImagePresenter(this)

    init {
        if (attrs != null) {
            // loadFromAttributes copies out everything it needs, so the TypedArray can be recycled
            // right after.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalrolinStateImageView)
            stateHelper.loadFromAttributes(typedArray)
            typedArray.recycle()
        }
        // Runs even without XML attributes, so a background is always assigned at construction.
        stateHelper.bindStyle()
    }

    private fun changeBackgroundColor(
        @ColorRes normalColor: Int,
        @ColorRes selectColor: Int? = null,
        @ColorRes checkedColor: Int? = null,
        @ColorRes activatedColor: Int? = null,
        @ColorRes pressedColor: Int? = null,
        @ColorRes disableColor: Int? = null
    ): CalrolinStateImageView {
        // Resource ids are resolved with the view's context here. getColor returns null only for a
        // null id, so the elvis only satisfies its nullable type.
        stateHelper.changeBackgroundColor(
            getColor(normalColor) ?: Color.TRANSPARENT,
            getColor(selectColor),
            getColor(checkedColor),
            getColor(activatedColor),
            getColor(pressedColor),
            getColor(disableColor)
        )
        return this
    }

    private fun changeStrokeColor(
        @ColorRes normalColor: Int,
        @ColorRes selectColor: Int? = null,
        @ColorRes checkedColor: Int? = null,
        @ColorRes activatedColor: Int? = null,
        @ColorRes pressedColor: Int? = null,
        @ColorRes disableColor: Int? = null
    ): CalrolinStateImageView {
        stateHelper.changeStrokeColor(
            getColor(normalColor) ?: Color.TRANSPARENT,
            getColor(selectColor),
            getColor(checkedColor),
            getColor(activatedColor),
            getColor(pressedColor),
            getColor(disableColor)
        )
        return this
    }

    private fun getColor(@ColorRes colorRes: Int?): Int? {
        if (colorRes == null) return null
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * 修改背景色和边框色
     * backgroundColor 或 strokeColor 为空时不修改对应项
     * @param backgroundColor 修改普通状态背景色
     * @param backgroundPressColor 修改按下状态背景色
     * @param strokeColor 统一修改所有状态边框色
     * */
    fun changeColor(
        @ColorRes backgroundColor: Int? = null, @ColorRes backgroundPressColor: Int? = null, @ColorRes strokeColor: Int? = null
    ) {
        // Only the normal and pressed background colours are passed, so selected, checked,
        // activated and disabled entries drop out of the list. strokeColor becomes the single
        // normal stroke colour. bindStyle runs even when both are null.
        if (backgroundColor != null) {
            changeBackgroundColor(normalColor = backgroundColor, pressedColor = backgroundPressColor)
        }
        if (strokeColor != null) {
            changeStrokeColor(normalColor = strokeColor)
        }
        // Colours set here are not recorded for skin changes, so a later rebindStyle brings back
        // the attribute colours.
        stateHelper.bindStyle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        stateHelper.onLayout(changed, left, top, right, bottom)
    }

    /**
     * 根据 attribute 重设样式
     * 用于换肤场景使用，配合 setImageDrawable 等方法一起使用
     * */
    fun rebindStyle() {
        //根据之前记录的color值或者resId，重新设置颜色
        stateHelper.refreshAttributesColor()
        //重新设置工具类中的颜色
        stateHelper.bindStyle()
    }

}
