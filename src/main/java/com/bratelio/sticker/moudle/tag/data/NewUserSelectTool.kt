/*
 * Holds three shared top-to-bottom gradient drawables. Each is built once, when the object is
 * first accessed, and every caller gets that same instance.
 */
package com.bratelio.sticker.moudle.tag.data

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object NewUserSelectTool {

    private const val KEY_HAS_SHOWED_NEW_USER_TAG_SELECT = "key_has_showed_new_user_tag_select"

    /**
     * The last two color stops are equal, so the color changes only in the top half and the bottom
     * half stays flat.
     */
    public val backGroundGradient = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#476E64FF"),
            Color.parseColor("#006E64FF"),
            Color.parseColor("#006E64FF"),
        )
    )

    /**
     * Like the gradient above, the last two stops are equal, so all the change happens in the
     * upper half.
     */
    public val fragmentBackGroundGradient = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#FFF7EffE"),
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#FFFFFFFF"),
        )
    )

    public val startBackGroundGradient = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#00FFFFFF"),
            Color.parseColor("#ABFFFFFF"),
            Color.parseColor("#FFFFFFFF"),
        )
    )
}
