/*
 * Describes how sticker text is styled and converts that style into the renderer's style objects.
 * A parcelable, serializable record holds font, size, alignment, colors, stroke and shadow, and
 * its getters turn each part into a StyleText* object, falling back to a NORMAL constant when the
 * part is absent. The companion keeps a font registry keyed by font resource id that addFontMap
 * can grow, and the font functions that read or change it lock on the companion. It also builds
 * the color palette from resources plus fixed gradients, and converts sizes between a
 * 512-unit-wide layout space and phone px or sp using the screen width.
 */
package com.bratelio.sticker.moudle.maker

import android.content.Context
import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.Keep
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.libs.stickerpackuser.R
import com.bratelio.sticker.moudle.maker.photo.StyleBaseColor
import com.bratelio.sticker.moudle.maker.photo.StyleTextBg
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor
import com.bratelio.sticker.moudle.maker.photo.StyleTextShadow
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TextStyle(
    var fontFamily: String? = null, //字体
    var fontSize: Float = DEFAULT_FONT_SIZE, // 字号
    var align: String? = null, // 对齐方式 start/center/end
    var textColor: StyledColor? = null, //文字颜色
    var textBgColor: StyledColor? = null, // 文字背景颜色
    var stroke: String? = null, // 描边颜色
    var strokeWidth: Float? = null, // 描边宽度
    var textShadow: TextShadow? = null,
) : Serializable, Parcelable {

    /**
     * Builds the name-to-id map and, when fontFamily is null, uses the map's first name, which is
     * the front of fontMap's order. An unknown name falls back to the "Anton" entry and then to
     * R.font.anton.
     */
    fun getFontResId(context: Context): Int {
        val nameResIdMap = getBackgroundNameResIDMap()
        val globalFontName = nameResIdMap.keys.firstOrNull() ?: "Anton"
        return nameResIdMap[fontFamily ?: globalFontName] ?: nameResIdMap["Anton"] ?: R.font.anton
    }

    /**
     * Null, "center" or any unknown value all yield Gravity.CENTER.
     */
    fun getGravity(): Int {
        return when (align) {
            ALIGNMENT_START -> Gravity.START
            ALIGNMENT_END -> Gravity.END
            else -> Gravity.CENTER
        }
    }

    /**
     * Copies the colors and direction into a new StyleTextBg; a null textBgColor gives
     * StyleTextBg.NORMAL.
     */
    val styleTextBgColor: StyleTextBg get() {
        return textBgColor?.let { StyleTextBg(it.colors).apply { direction = it.direction } } ?: StyleTextBg.NORMAL
    }

    val styleTextColor: StyleTextColor get() {
        return textColor?.let { StyleTextColor(it.colors).apply { direction = it.direction } } ?: StyleTextColor.NORMAL
    }

    val styleTextShadow: StyleTextShadow? get() {
        return textShadow?.let { StyleTextShadow(it.dx, it.dy, it.radius, it.color) }
    }

    /**
     * Stroke width is in 512-wide units, converted to phone px and doubled, and a null width
     * counts as 0. On a 1080 px screen a width of 8 gives 8*1080/512 = 16.875, so 33.75 px.
     */
    val styleTextStrokeColor: StyleTextStroke get() {
        return stroke?.let { StyleTextStroke(it, web512PxToPhonePX((strokeWidth ?: 0f)) * 2f) } ?: StyleTextStroke.NORMAL
    }

    companion object {
        const val DEFAULT_FONT_SIZE = 52F
        const val DEFAULT_STROKE_WIDTH = 8F

        const val ALIGNMENT_START = "start"
        const val ALIGNMENT_CENTER = "center"
        const val ALIGNMENT_END = "end"

        const val FONT_WIDTH_SCALE = 2F

        @JvmStatic
        fun getRandomRegion(): Region {
            return randomRegions.random()
        }

        @JvmStatic
        fun getRandomAlignment(): String {
            return listOf(ALIGNMENT_CENTER, ALIGNMENT_END, ALIGNMENT_START).random()
        }

        /**
         * The screen width cancels out, so this is 94208/512 = 184 divided by scaledDensity; at
         * scaledDensity 2.75 that is about 66.9 sp. It is computed once, when the companion is
         * initialized.
         */
        var MAX_FONT_SIZE = web512PxToPhoneSp(94208f / Utils.getScreenWidth(ObjectStore.getContext()))

        /**
         * Similarly 22528/512 = 44 divided by scaledDensity.
         */
        var MIN_FONT_SIZE = web512PxToPhoneSp(22528f / Utils.getScreenWidth(ObjectStore.getContext()))

        /**
         * Each resource color becomes a one-element list. The six gradient lists are then inserted
         * at index 2, which requires the resource array to hold at least two entries, or addAll
         * throws.
         */
        private val sColorsStr: List<List<String>> by lazy {
            val colorArray = ArrayList<List<String>>()
            ObjectStore.getContext().resources.obtainTypedArray(R.array.text_mark_color_array).apply {
                for (i in 0 until ObjectStore.getContext().resources.getStringArray(R.array.text_mark_color_array).size) {
                    getString(i)?.let { colorArray.add(listOf(it)) }
                }
                recycle()
            }
            // gradient colors go right after the first two solid colors
            colorArray.addAll(2, listOf(
                listOf("#FF006D", "#5900FF"),
                listOf("#00FF2D", "#00BEFF"),
                listOf("#FF0000", "#F5FF00"),
                listOf("#0042FF", "#FF5B00"),
                listOf("#F7B500", "#B620E0", "#32C5FF"),
                listOf("#E02020", "#FA6400", "#F7B500", "#6DD400", "#0091FF", "#6236FF", "#B620E0"),
            ))
            colorArray
        }

        /**
         * One StyleTextColor per palette entry, in the same order as getColorStrs.
         */
        private val sColors by lazy {
            ArrayList<StyleTextColor>().apply {
                for (colorsStr in sColorsStr)
                    this.add(StyleTextColor(colorsStr))
            }
        }

        /**
         * getRandomRegion picks uniformly among these four fixed regions.
         */
        private val randomRegions by lazy {
            arrayListOf(
                Region(256f, 74f, 1f, 0f),
                Region(256f, 438f, 1f, 0f),
                Region(256f, 90f, 1f, 0f),
                Region(256f, 442f, 1f, 0f),
            )
        }

        /**
         * Maps a font resource id to its name key, its label and its .ttf file name; getAssetsFont
         * returns this built-in set unchanged.
         */
        private val innerFontMap = mapOf(
            R.font.lemonada to Triple("Lemonada", "Lemonada", "lemonada.ttf"),
            R.font.piedra to Triple("Piedra", "Piedra", "piedra.ttf"),
            R.font.butcherman to Triple("Butcherman", "Butcherman", "butcherman.ttf"),
            R.font.frijole to Triple("Frijole", "Frijole", "frijole.ttf"),
            R.font.vt323 to Triple("VT323", "VT323", "vt.ttf"),
            R.font.anton to Triple("Anton", "Anton", "anton.ttf"),
            R.font.black_and_white_picture to Triple("Black And White Picture", "BlackWhite", "black_and_white_picture.ttf"),
            R.font.chewy to Triple("Chewy", "Chewy", "chewy.ttf"),
            R.font.ranchers to Triple("Ranchers", "Ranchers", "ranchers.ttf"),
            R.font.opensans_extrabold to Triple("Opensans Extra Bold", "ExtraBold", "opensans_extrabold.ttf"),
            R.font.roboto_black to Triple("Roboto Black", "Roboto Black", "roboto_black.ttf"),
        )

        /**
         * A mutable copy that drops the file name and keeps this map's iteration order; all font
         * lookups below read it.
         */
        private val fontMap = innerFontMap.map { Pair(it.key, Pair(it.value.first, it.value.second)) }.toMap().toMutableMap()

        @JvmStatic
        @Synchronized
        fun addFontMap(map: Map<Int, Pair<String, String>>) {
            // Entries whose id is not already registered are put first, then every previous entry
            // is restored after them. Existing ids keep their names, and new fonts lead the
            // iteration order, so they also become getFontResId's default.
            val oldFontMap = fontMap.toMap()
            fontMap.clear()
            map.forEach {
                if (!oldFontMap.containsKey(it.key)) {
                    fontMap[it.key] = it.value
                }
            }
            fontMap.putAll(oldFontMap)
        }

        @JvmStatic
        fun getColorStrs(): List<List<String>> {
            return sColorsStr
        }

        @JvmStatic
        fun getColors(): List<StyleBaseColor> {
            return sColors
        }

        @JvmStatic
        @Synchronized
        fun getRandomFontResId() = fontMap.keys.toIntArray().random()

        @JvmStatic
        @Synchronized
        fun getFontResIdArray() = fontMap.keys.toIntArray()

        @JvmStatic
        @Synchronized
        fun getFontNameArray():Array<String> {
           // Returns the labels in the same order as getFontResIdArray, so index i of both arrays
           // refers to the same font.
           return fontMap.values.map { it.second }.toTypedArray()
        }

        @JvmStatic
        @Synchronized
        fun getRandomFontNameKey():String {
            return fontMap.values.map { it.first }.random()
        }

        @JvmStatic
        @Synchronized
        fun fontResIdToName(resId: Int) = fontMap[resId]?.first ?: ""

        @JvmStatic
        @Synchronized
        fun getAssetsFont() = innerFontMap

        @JvmStatic
        @Synchronized
        fun getBackgroundNameResIDMap() = fontMap.map { Pair(it.value.first, it.key) }.toMap()

        @JvmStatic
        fun phonePxToWeb512Px(phoneWidth: Float) = phoneWidth * 512 / Utils.getScreenWidth(ObjectStore.getContext())

        @JvmStatic
        fun web512PxToPhonePX(web512Px: Float) = web512Px * 1f * Utils.getScreenWidth(ObjectStore.getContext()) / 512

        @JvmStatic
        fun spToWeb512Px(sp: Float): Float {
            val screenWidth = Utils.getScreenWidth(ObjectStore.getContext())
            return sp * 1f * ObjectStore.getContext().resources.displayMetrics.scaledDensity * 512 / screenWidth
        }

        @JvmStatic
        fun web512PxToPhoneSp(web512Px: Float): Float {
            return web512Px * 1f * Utils.getScreenWidth(ObjectStore.getContext()) / 512 / ObjectStore.getContext().resources.displayMetrics.scaledDensity
        }
    }

}
