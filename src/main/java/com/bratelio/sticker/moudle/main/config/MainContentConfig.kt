/*
 * Resolves the main screen content settings from the remote config key "main_content_conf", and
 * falls back to a built-in default when that value is blank or cannot be read or parsed. It also
 * keeps two lookup tables keyed by entry names. The first maps tab keys to view ids. The second
 * maps hover names to a pair of normal and shadow drawables. The default hover list is picked
 * once, from the project type, when the object is first initialized.
 */
package com.bratelio.sticker.moudle.main.config

import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.squareup.moshi.Moshi
import com.bratelio.sticker.Constants
import com.bratelio.sticker.data.config.ConfigLoader

object MainContentConfig {

    /**
     * Lookups for keys not listed here return null.
     */
    val SUPPORT_NAVIGATION_MAP = hashMapOf(
        "pack" to R.id.pack_list_content,
        "sticker" to R.id.personal_content,
        "maker" to R.id.maker_content,
        "tenor" to R.id.animate_content,
        "mine" to R.id.mine_content,
    )

    /**
     * Each pair is (icon, shadow icon); "Maker" reuses the NGallery drawables.
     */
    val SUPPORT_HOVERS = mapOf(
        "Emotion" to (R.drawable.icon_tool_v2_emotion to R.drawable.icon_tool_v2_emotion_shadow),
        "Text" to (R.drawable.icon_tool_v2_text to R.drawable.icon_tool_v2_text_shadow),
        "Anitext" to (R.drawable.icon_tool_v2_anitext to R.drawable.icon_tool_v2_anitext_shadow),
        "Meme" to (R.drawable.icon_tool_v2_meme to R.drawable.icon_tool_v2_meme_shadow),
        "Cut" to (R.drawable.icon_tool_v2_cut to R.drawable.icon_tool_v2_cut_shadow),
        "WA" to (R.drawable.icon_tool_v2_wa to R.drawable.icon_tool_v2_wa_shadow),
        "NGallery" to (R.drawable.icon_tool_v2_ngallery to R.drawable.icon_tool_v2_ngallery_shadow),
        "Maker" to (R.drawable.icon_tool_v2_ngallery to R.drawable.icon_tool_v2_ngallery_shadow),
        "AD" to (R.drawable.icon_tool_v2_ad to R.drawable.icon_tool_v2_ad_shadow)
    )

    private val defaultConfig = MainContentRC(
        if (Constants.PROJECT_TYPE.isPersonal()) {
            arrayListOf(
                MainHover("Emotion"),
                MainHover("Text"),
                MainHover("Meme"),
                MainHover("Cut"),
                MainHover("WA"),
            )
        } else {
            arrayListOf(
                MainHover("Emotion"),
                MainHover("Text"),
                MainHover("Meme"),
                MainHover("AD"),
                MainHover("WA"),
            )
        }
    )

    /**
     * Each call reads the remote value again and builds a new Moshi. Any exception, including the
     * !! on a null parse result, becomes null and so selects the default. Every fallback returns
     * the same default instance, so changes a caller makes to it are seen by later calls.
     */
    fun config(): MainContentRC {
        return runCatching {
            val rcConfig =
                ConfigLoader.getInstance().getRemoteConfigStringValue("main_content_conf")
            Logger.d("TAG", "rcConfig = $rcConfig")
            if (rcConfig.isNullOrBlank())
                return@runCatching null
            return@runCatching Moshi.Builder().build()
                .run { MainContentRCJsonAdapter(this).fromJson(rcConfig)!! }
        }.getOrNull() ?: defaultConfig.apply {
            Logger.d("TAG", "rcConfig = defaultConfig $defaultConfig")
        }
    }
}
