/*
 * Matches only a Chinese default locale whose full language tag is exactly zh-Hant-HK, so any
 * other tag, such as zh-HK, fails.
 */
package com.bratelio.sticker.moudle.share.area

import com.bratelio.sticker.moudle.share.locale.LocalePosition
import java.util.Locale

class HongKong : LocalePosition {
    override fun isInPosition(): Boolean {
        val lang = Locale.getDefault().language
        val tag = Locale.getDefault().toLanguageTag()
        if(lang == "zh") {
            return "zh-Hant-HK" == tag
        }
        return false
    }
}
