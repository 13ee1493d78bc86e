/*
 * Describes a text fill as either a gradient over several color strings at a given angle or one
 * solid color. Built directly, it defaults to gradient mode. It can travel as a Parcelable or a
 * Serializable.
 */
package com.bratelio.sticker.moudle.maker

import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StyledColor(
    /**
     * gradient/solid
     */
    val mode: String? = MODE_GRADIENT,

    /**
     * 渐变角度
     */
    val direction: Int = 0,
    val colors: List<String>
) : Serializable, Parcelable {
    companion object {
        const val MODE_GRADIENT = "gradient"
        const val MODE_SOLID = "solid"

        @JvmStatic
        fun gradientColor(direction: Int, colors: List<String>): StyledColor {
            return StyledColor(mode = MODE_GRADIENT, direction = direction, colors = colors)
        }

        @JvmStatic
        fun solidColor(color: String): StyledColor {
            // A solid color keeps its single color as a one-element list and fixes the direction
            // at 0.
            return StyledColor(mode = MODE_SOLID, direction = 0, colors = listOf(color))
        }
    }
}
