/*
 * Returns true only when the default locale's country is BR.
 */
package com.bratelio.sticker.moudle.share.area

import com.bratelio.sticker.moudle.share.locale.LocalePosition
import java.util.Locale

class Brazil : LocalePosition {
    override fun isInPosition(): Boolean {
        val lang = Locale.getDefault()
        return lang.country == "BR"
    }
}
