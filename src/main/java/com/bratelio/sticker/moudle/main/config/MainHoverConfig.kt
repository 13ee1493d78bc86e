/*
 * Resolves the main hover list from the remote config key "main_hover_conf" in the same way as
 * MainContentConfig. A blank value, or any exception while reading or parsing, returns the
 * built-in default. Here the default is one fixed list and does not depend on the project type.
 */
package com.bratelio.sticker.moudle.main.config

import com.calrolin.common.appertizers.Logger
import com.squareup.moshi.Moshi
import com.bratelio.sticker.Constants
import com.bratelio.sticker.data.config.ConfigLoader

object MainHoverConfig {

    /**
     * Refers to the same map instance as MainContentConfig.
     */
    val SUPPORT_HOVERS = MainContentConfig.SUPPORT_HOVERS

    private val makerEnable = Constants.PROJECT_TYPE.run { isText() || isText2021() }

    private val defaultConfig = MainHoverRC(
            arrayListOf(
                MainHover("Emotion"),
                MainHover("Text"),
                MainHover("Meme"),
                MainHover("Cut"),
                MainHover("WA"),
            )
        )


    /**
     * Every fallback returns the same shared default instance.
     */
    fun config(): MainHoverRC {
        return runCatching {
            val rcConfig =
                ConfigLoader.getInstance().getRemoteConfigStringValue("main_hover_conf")
            Logger.d("TAG", "rcConfig = $rcConfig")
            if (rcConfig.isNullOrBlank())
                return@runCatching null
            return@runCatching Moshi.Builder().build()
                .run { MainHoverRCJsonAdapter(this).fromJson(rcConfig)!! }
        }.getOrNull() ?: defaultConfig.apply {
            Logger.d("TAG", "rcConfig = defaultConfig $defaultConfig")
        }
    }
}
