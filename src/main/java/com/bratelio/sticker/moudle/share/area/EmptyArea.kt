/*
 * A locale position that never matches, because it always returns false.
 */
package com.bratelio.sticker.moudle.share.area

import com.bratelio.sticker.moudle.share.locale.LocalePosition

class EmptyArea : LocalePosition {
    override fun isInPosition(): Boolean {
        return false
    }
}
