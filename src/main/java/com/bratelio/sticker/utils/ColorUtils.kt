/*
 * Builds Android color ints by writing each channel as two uppercase hex digits and passing the
 * resulting #AARRGGBB string to Color.parseColor. createColor pads red, green and blue and hands
 * the six-character string to createAlphaColor, which adds the alpha prefix.
 */
package com.bratelio.sticker.utils

import android.graphics.Color
import androidx.annotation.Size
import java.util.Locale

object ColorUtils {
    /**
     * 获取支持透明度的颜色
     * @param alpha 透明度(0-255)
     * @param color RGB颜色
     */
    fun createAlphaColor(@Size(min = 0, max = 0xff) alpha: Int,
                         @Size(min = 6, max = 6) color: String
    ): Int {
        // Example: alpha 10 gives "a", uppercased to "A" and padded to "0A", so with color
        // "FF0000" the parsed string is "#0AFF0000".
        var alphaHexStr = Integer.toHexString(alpha)
        alphaHexStr = alphaHexStr.uppercase(Locale.getDefault())
        if (alphaHexStr.length == 1) {
            alphaHexStr = "0$alphaHexStr"
        }
        return Color.parseColor("#$alphaHexStr$color")
    }

    /**
     * 根据RGB和alpha生成颜色
     * @param alpha 透明度(0-255)
     * @param red 红色(0-255)
     * @param green 绿色(0-255)
     * @param blue 蓝色(0-255)
     */
    fun createColor(@Size(min = 0, max = 0xff) alpha: Int,
                    @Size(min = 0, max = 0xff) red: Int,
                    @Size(min = 0, max = 0xff) green: Int,
                    @Size(min = 0, max = 0xff) blue: Int
    ): Int {
        var red = Integer.toHexString(red)
        red = red.uppercase(Locale.getDefault())
        if (red.length == 1) {
            red = "0$red"
        }
        var green = Integer.toHexString(green)
        green = green.uppercase(Locale.getDefault())
        if (green.length == 1) {
            green = "0$green"
        }
        var blue = Integer.toHexString(blue)
        blue = blue.uppercase(Locale.getDefault())
        if (blue.length == 1) {
            blue = "0$blue"
        }

        // Example: red 0, green 128 and blue 15 become "00", "80" and "0F", giving "00800F".
        return createAlphaColor(alpha, red + green + blue)
    }
}
