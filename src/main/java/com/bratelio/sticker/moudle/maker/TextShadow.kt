/*
 * Holds a text shadow's x and y offsets, blur radius and color string.
 */
package com.bratelio.sticker.moudle.maker

import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TextShadow(
    val dx: Float = 0f,
    val dy: Float = 0f,
    val radius: Float = 0f,
    val color: String = ""
) : Serializable, Parcelable
