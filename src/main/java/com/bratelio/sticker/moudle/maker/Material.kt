/*
 * Material describes one sticker layer: its kind, its placement Region, and for text layers the
 * text and TextStyle. It is Parcelable and Serializable so it can be passed between screens. clone
 * copies a layer, and randomText builds a text layer with a random palette, font, region and one
 * of four decoration styles.
 */
package com.bratelio.sticker.moudle.maker

import android.os.Parcelable

import androidx.annotation.Keep

import com.calrolin.common.utils.RandomUtils

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Material(
    var tid: String? = "",
    var material : String,
    var region : Region,
    // text
    var text: String? = null,
    var textStyle: TextStyle? = null,
    var uri : String? = null
) : Serializable, Parcelable {

    /**
     * Rebuilds Region and TextStyle as new objects instead of sharing the original instances, and
     * copies the other fields directly.
     */
    fun clone(): Material = Material(
        tid,
        material,
        Region(region.cx, region.cy, region.scale, region.rotation),
        text,
        textStyle?.let {
            TextStyle(it.fontFamily, it.fontSize, it.align, it.textColor, it.textBgColor, it.stroke, it.strokeWidth,
                it.textShadow
            )
        },
        uri
    )

    companion object {

        const val MATERIAL_XMAS = "xmas"
        const val MATERIAL_TEXT = "text"
        const val MATERIAL_IMAGE = "image"
        const val MATERIAL_EMOJI = "emoji"
        const val MATERIAL_MEME_ONLINE = "meme_online"
        const val MATERIAL_MEME = "meme"

        fun randomText(): Material {
            val colorStrs = TextStyle.getColorStrs()
            // Picks one palette from TextStyle's color list. A palette with one color gives
            // "solid" below, and any longer palette gives "gradient".
            val colors = colorStrs[RandomUtils.randomRange(0, colorStrs.size)]
            // The cases below handle rand values 0, 1 and 2, and every other value falls to the
            // background style.
            val rand = RandomUtils.randomRange(0, 4)
            val colorType = if (colors.size == 1) {
                "solid"
            } else {
                "gradient"
            }
            val font = TextStyle.getRandomFontNameKey()
            var stroke: String? = null
            var strokeWidth:Float? = null
            var textBgColor: StyledColor? = null

            val textColor = when(rand) {
                0 -> {
                    val color = StyledColor(mode = colorType, colors = colors)
                    // The palette colors the text with an 8px outline. The outline is black only
                    // for a single white color, for example ["#FFFFFF"] gives a "#000000" stroke,
                    // and white otherwise.
                    stroke = if (colors.size == 1 && colors[0].equals("#FFFFFF", true)) "#000000" else "#FFFFFF"
                    strokeWidth = 8f
                    color
                }
                1 -> {
                    val color = StyledColor(mode = colorType, colors = colors)
                    // This is the mirror of case 0: a black outline by default, and a white one
                    // only when the palette is a single black color.
                    stroke = if (colors.size == 1 && colors[0].equals("#000000", true)) "#FFFFFF" else "#000000"
                    strokeWidth = 8f
                    color
                }
                2 -> {
                    // Plain palette-colored text with no stroke and no background.
                    StyledColor(mode = colorType, colors = colors)
                }
                else -> {
                    // contrasting single text color over a background in the picked colors
                    val color = StyledColor(
                        colors = if (colors.size == 1 && colors[0].equals("#000000", true)) listOf("#FFFFFF")
                        else listOf("#000000")
                    )
                    textBgColor = StyledColor(mode = colorType, colors = colors)
                    color
                }
            }

            // The result has an empty tid and empty text, centered alignment, no shadow, and a
            // null uri by default.
            return Material(
                "",
                MATERIAL_TEXT,
                TextStyle.getRandomRegion(),
                "",
                TextStyle(
                    fontFamily = font,
                    align = "center",
                    textColor = textColor,
                    stroke = stroke,
                    strokeWidth = strokeWidth,
                    textBgColor = textBgColor,
                    textShadow = null,
                )
            )
        }
    }
}
