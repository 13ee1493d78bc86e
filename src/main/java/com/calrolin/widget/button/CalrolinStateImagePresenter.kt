/*
 * Turns CalrolinStateImageView attributes into colour state lists for the stroke, the background
 * and a pressed mask, and passes each one to the base presenter's setters. loadFromAttributes
 * reads the TypedArray and stores, for each colour or drawable attribute index, either its
 * resource id or its literal colour in two SparseIntArrays. refreshAttributesColor later reads
 * those maps back and looks the resource ids up again against the view's current context, then
 * rebuilds the same lists. It therefore only yields the loaded colours after loadFromAttributes
 * has run; without that it gets nulls, and the normal colours become transparent. onLayout applies
 * a half-height corner radius when the round flag was read.
 */
package com.calrolin.widget.button

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.util.StateSet
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.calrolin.uikit.R

/**
 * Builds the stroke, background and pressed-mask colour lists from CalrolinStateImageView
 * attributes. It keeps each attribute's resource id or literal colour so the lists can be rebuilt
 * for a new skin. Call bindStyle() before any change shows on the view.
 */
class CalrolinStateImagePresenter(val imageView: ImageView) :
    BaseStateBackgroundPresenter(imageView) {

    /**
     * Set only by loadFromAttributes; checkRoundRadius reads it on each layout whose bounds
     * changed.
     */
    private var isRound = false

    //attribute resId，用于换肤处理
    private val attributeResIdMap = SparseIntArray()

    //attribute color取色值，用于换肤处理
    private val attributeColorValueMap = SparseIntArray()

    /**
     * When round, this replaces the ss_radius value with half the height, e.g. height 48 gives
     * radius 24f; non-round views keep the radius from loadFromAttributes.
     */
    private fun checkRoundRadius(viewHeight: Int) {
        if (isRound) {
            updateRadius(viewHeight / 2.0f)
        }
    }

    /**
     * ColorStateList returns the colour of the first entry whose state spec matches, so insertion
     * order sets priority: selected, checked, activated, pressed, then disabled. A view that is
     * both selected and pressed gets selectColor. Null arguments add no entry, and the final empty
     * StateSet.NOTHING spec matches any state, so normalColor is the fallback.
     */
    private fun createColorStateList(
        normalColor: Int,
        selectColor: Int?,
        checkedColor: Int?,
        activatedColor: Int?,
        pressedColor: Int?,
        disableColor: Int?
    ): ColorStateList {
        val states = ArrayList<IntArray>()
        val colors = ArrayList<Int>()

        if (selectColor != null) {
            states.add(intArrayOf(android.R.attr.state_selected))
            colors.add(selectColor)
        }

        if (checkedColor != null) {
            states.add(intArrayOf(android.R.attr.state_checked))
            colors.add(checkedColor)
        }

        if (activatedColor != null) {
            states.add(intArrayOf(android.R.attr.state_activated))
            colors.add(activatedColor)
        }

        if (pressedColor != null) {
            states.add(intArrayOf(android.R.attr.state_pressed))
            colors.add(pressedColor)
        }

        if (disableColor != null) {
            // A negated state attribute matches when that state is absent, so this entry applies
            // to disabled views.
            states.add(intArrayOf(-android.R.attr.state_enabled))
            colors.add(disableColor)
        }

        states.add(StateSet.NOTHING)
        colors.add(normalColor)

        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }

    /**
     * A resource reference wins: its id is recorded in attributeResIdMap so it can be looked up
     * again later, and the colour is taken from the current context. Otherwise a literal colour is
     * recorded in attributeColorValueMap. If the attribute is not set, the result is null and
     * nothing is recorded. -1 serves as the "no resource" sentinel.
     */
    private fun getAttributesColor(
        attrs: TypedArray, index: Int, defaultColor: Int = 0
    ): Int? {
        val attrResId = attrs.getResourceId(index, -1)
        return if (attrResId != -1) {
            attributeResIdMap.put(index, attrResId)
            ContextCompat.getColor(imageView.context, attrResId)
        } else if (attrs.hasValue(index)) {
            val colorValue = attrs.getColor(index, defaultColor)
            attributeColorValueMap.put(index, colorValue)
            colorValue
        } else {
            null
        }
    }

    /**
     * Only a resource reference produces a drawable here; an attribute without a resource id
     * yields null and is not recorded.
     */
    private fun getAttributesDrawable(
        attrs: TypedArray, index: Int
    ): Drawable? {
        val attrResId = attrs.getResourceId(index, 0)
        return if (attrResId != 0) {
            attributeResIdMap.put(index, attrResId)
            ContextCompat.getDrawable(imageView.context, attrResId)
        } else {
            null
        }
    }

    /**
     * Ids are looked up again with ContextCompat.getColor each call, so resource colours follow
     * the context's current resources, while literal colours come back exactly as loaded.
     */
    private fun resolveAttributesColor(index: Int): Int? {
        val attrResId = attributeResIdMap.get(index, -1)
        return if (attrResId != -1) {
            ContextCompat.getColor(imageView.context, attrResId)
        } else {
            // A missing key means no literal colour was recorded for this index.
            val colorValue = attributeColorValueMap.get(index, Int.MIN_VALUE)
            // Any Int, including Int.MIN_VALUE, is a valid ARGB colour, so the default value alone
            // cannot show absence; key presence decides.
            if (attributeColorValueMap.indexOfKey(index) >= 0) {
                colorValue
            } else {
                null
            }
        }
    }

    /**
     * Returns null for any index that was never loaded as a drawable resource.
     */
    private fun resolveAttributesDrawable(index: Int): Drawable? {
        val attrResId = attributeResIdMap.get(index, 0)
        return if (attrResId != 0) {
            ContextCompat.getDrawable(imageView.context, attrResId)
        } else {
            null
        }
    }

    /**
     * Reads shape, stroke, background, drawable and mask settings once and fills the two maps that
     * refreshAttributesColor depends on.
     */
    fun loadFromAttributes(attrs: TypedArray) {
        // 整体形状是否圆形，如果是，圆角半径为控件高度的一半
        isRound = attrs.getBoolean(R.styleable.CalrolinStateImageView_ss_round, false)

        //设置圆角半径
        val radius = attrs.getDimensionPixelSize(R.styleable.CalrolinStateImageView_ss_radius, 0)
        // If ss_round is true, this value stands only until the first changed layout, when
        // onLayout replaces it.
        setCornerRadius(radius)

        //设置边框宽度
        val strokeWidth = attrs.getDimensionPixelSize(R.styleable.CalrolinStateImageView_ss_stroke_width, 0)
        setStrokeWidth(strokeWidth)

        //设置边框颜色
        val normalStrokeColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_stroke_color, Color.TRANSPARENT
        )
        val selectStrokeColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_stroke_color_selected, Color.TRANSPARENT
        )
        val checkStrokeColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_stroke_color_checked, Color.TRANSPARENT
        )
        val activatedStrokeColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_stroke_color_activated, Color.TRANSPARENT
        )
        val pressStrokeColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_stroke_color_pressed, Color.TRANSPARENT
        )
        val disableStrokeColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_stroke_color_disable, Color.TRANSPARENT
        )

        // A missing normal stroke colour falls back to transparent; other missing states add no
        // entry and so also use the normal colour.
        val finalStrokeColor = createColorStateList(
            normalColor = normalStrokeColor ?: Color.TRANSPARENT,
            selectColor = selectStrokeColor,
            checkedColor = checkStrokeColor,
            activatedColor = activatedStrokeColor,
            pressedColor = pressStrokeColor,
            disableColor = disableStrokeColor
        )
        setStrokeColor(finalStrokeColor)


        //设置背景颜色
        val normalColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_background_color, Color.TRANSPARENT
        )
        val selectBackgroundColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_background_color_selected, Color.TRANSPARENT
        )
        val checkedBackgroundColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_background_color_checked, Color.TRANSPARENT
        )
        val activatedBackgroundColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_background_color_activated, Color.TRANSPARENT
        )
        val pressBackgroundColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_background_color_pressed, Color.TRANSPARENT
        )
        val disableBackgroundColor = getAttributesColor(
            attrs, R.styleable.CalrolinStateImageView_ss_background_color_disable, Color.TRANSPARENT
        )
        // The pressed background attribute is left out of this list on purpose; it is used for the
        // pressed mask below instead.
        val finalColor = createColorStateList(
            normalColor = normalColor ?: Color.TRANSPARENT,
            selectColor = selectBackgroundColor,
            checkedColor = checkedBackgroundColor,
            activatedColor = activatedBackgroundColor,
            pressedColor = null,
            disableColor = disableBackgroundColor
        )
        setBackgroundColor(finalColor)

        //设置背景图片
        val backgroundDrawable = getAttributesDrawable(
            attrs, R.styleable.CalrolinStateImageView_ss_background_drawable
        )
        // Null when ss_background_drawable is not a resource reference.
        setBackgroundDrawable(backgroundDrawable)


        //设置按下蒙层（透明度翻倍，最大 255）
        val pressedMaskColor = pressBackgroundColor ?: Color.TRANSPARENT
        // Doubles the pressed colour's alpha, capped at 255: alpha 64 becomes 128, and 200 becomes
        // 255. A missing attribute stays fully transparent.
        val maskColor = ColorUtils.setAlphaComponent(
            pressedMaskColor, minOf(Color.alpha(pressedMaskColor) * 2, 255)
        )
        // Both entries hold maskColor, so this list returns the same colour in every state.
        val finalPressedColor = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), StateSet.NOTHING),
            intArrayOf(maskColor, maskColor)
        )
        setBackgroundPressedColor(finalPressedColor)
    }

    /**
     * The base class handles layout first; the radius is recomputed only when bounds changed, e.g.
     * top 10 and bottom 58 give height 48 and radius 24.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            val viewHeight = bottom - top
            checkRoundRadius(viewHeight)
        }
    }

    /**
     * Repeats the colour and drawable part of loadFromAttributes from the stored maps. It does not
     * re-read the round flag, radius or stroke width, and it does not assign imageView.background
     * itself.
     */
    fun refreshAttributesColor() {
        //设置边框颜色
        val normalStrokeColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_stroke_color
        )
        val selectStrokeColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_stroke_color_selected
        )
        val checkStrokeColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_stroke_color_checked
        )
        val activatedStrokeColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_stroke_color_activated
        )
        val pressStrokeColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_stroke_color_pressed
        )
        val disableStrokeColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_stroke_color_disable
        )
        val finalStrokeColor = createColorStateList(
            normalColor = normalStrokeColor ?: Color.TRANSPARENT,
            selectColor = selectStrokeColor,
            checkedColor = checkStrokeColor,
            activatedColor = activatedStrokeColor,
            pressedColor = pressStrokeColor,
            disableColor = disableStrokeColor
        )
        setStrokeColor(finalStrokeColor)


        //设置背景颜色
        val normalColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_background_color
        )
        val selectBackgroundColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_background_color_selected
        )
        val checkedBackgroundColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_background_color_checked
        )
        val activatedBackgroundColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_background_color_activated
        )
        val pressBackgroundColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_background_color_pressed
        )
        val disableBackgroundColor = resolveAttributesColor(
            R.styleable.CalrolinStateImageView_ss_background_color_disable
        )
        val finalColor = createColorStateList(
            normalColor = normalColor ?: Color.TRANSPARENT,
            selectColor = selectBackgroundColor,
            checkedColor = checkedBackgroundColor,
            activatedColor = activatedBackgroundColor,
            pressedColor = null,
            disableColor = disableBackgroundColor
        )
        // As in loading, the pressed background colour stays out of this list and feeds the mask
        // below.
        setBackgroundColor(finalColor)

        //设置背景图片
        val backgroundDrawable = resolveAttributesDrawable(
            R.styleable.CalrolinStateImageView_ss_background_drawable
        )
        setBackgroundDrawable(backgroundDrawable)


        //设置按下蒙层（透明度翻倍，最大 255）
        val pressedMaskColor = pressBackgroundColor ?: Color.TRANSPARENT
        val maskColor = ColorUtils.setAlphaComponent(
            pressedMaskColor, minOf(Color.alpha(pressedMaskColor) * 2, 255)
        )
        val finalPressedColor = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), StateSet.NOTHING),
            intArrayOf(maskColor, maskColor)
        )
        setBackgroundPressedColor(finalPressedColor)
    }

    /**
     * 最后配置完成后调用，生效配置
     * */
    fun bindStyle() {
        // Builds a new drawable from whatever the setters last received; each call replaces the
        // view's background.
        imageView.background = createBackgroundDrawable()
    }

    /**
     * 一般用于动态更新背景颜色
     * @param normalColor 普通状态背景色
     * @param selectColor 选择状态背景色
     * @param checkedColor 勾选状态背景色
     * @param activatedColor 激活状态背景色
     * @param pressedColor 按下状态背景色
     * @param disableColor 禁用状态背景色
     * */
    fun changeBackgroundColor(
        normalColor: Int,
        selectColor: Int? = null,
        checkedColor: Int? = null,
        activatedColor: Int? = null,
        pressedColor: Int? = null,
        disableColor: Int? = null
    ) {
        // Unlike the attribute path, pressedColor here goes into the background list itself. The
        // maps are not updated, so a later refreshAttributesColor brings back the attribute
        // colours.
        val finalColor = createColorStateList(
            normalColor = normalColor,
            selectColor = selectColor,
            checkedColor = checkedColor,
            activatedColor = activatedColor,
            pressedColor = pressedColor,
            disableColor = disableColor
        )
        setBackgroundColor(finalColor)
    }

    /**
     * 一般用于动态更新边框颜色
     * @param normalColor 普通状态边框色
     * @param selectColor 选择状态边框色
     * @param checkedColor 勾选状态边框色
     * @param activatedColor 激活状态边框色
     * @param pressedColor 按下状态边框色
     * @param disableColor 禁用状态边框色
     * */
    fun changeStrokeColor(
        normalColor: Int,
        selectColor: Int? = null,
        checkedColor: Int? = null,
        activatedColor: Int? = null,
        pressedColor: Int? = null,
        disableColor: Int? = null
    ) {
        // The attribute maps are not updated, so a later refreshAttributesColor replaces this
        // stroke list with one built from the loaded attributes.
        val finalStrokeColor = createColorStateList(
            normalColor = normalColor,
            selectColor = selectColor,
            checkedColor = checkedColor,
            activatedColor = activatedColor,
            pressedColor = pressedColor,
            disableColor = disableColor
        )
        setStrokeColor(finalStrokeColor)
    }
}
