/*
 * Reads the system-wide locale and checks it against caller-supplied locales.
 */
package com.bratelio.sticker.moudle.share.utils

import android.content.res.Resources
import java.util.Locale

object ShareAreaUtils {
    /**
     * 国家地区判断工具类
     * @param locales 国家地区信息
     */
    fun isTargetCountry(vararg locales: Locale?): Boolean {
        return try {
            val locale = Resources.getSystem().configuration.locale
            // Locale equality compares language and country together, and any exception yields
            // false.
            locales.contains(locale)
        } catch (e: Exception) {
            false
        }
    }

    fun getLocale() : Locale {
        return Resources.getSystem().configuration.locale
    }
}
