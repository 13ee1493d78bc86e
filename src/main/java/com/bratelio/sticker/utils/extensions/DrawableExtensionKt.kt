/*
 * Tints a nullable drawable with a color or a color state list and returns the wrapped result;
 * null input returns null.
 */
package com.bratelio.sticker.utils.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable?.tint(@ColorInt color: Int): Drawable? {
    if (this == null) return null
    // mutate() before wrapping keeps the tint from spreading to other drawables that share this
    // one's state.
    return DrawableCompat.wrap(this.mutate()).let {
        DrawableCompat.setTint(it, color)
        it
    }
}

fun Drawable?.tint(color: ColorStateList): Drawable? {
    if (this == null) return null
    return DrawableCompat.wrap(this.mutate()).let {
        DrawableCompat.setTintList(it, color)
        it
    }
}
