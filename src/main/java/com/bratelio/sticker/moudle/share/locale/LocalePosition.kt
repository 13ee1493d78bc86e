/*
 * Single yes-or-no check that each area type answers.
 */
package com.bratelio.sticker.moudle.share.locale

interface LocalePosition {
    fun isInPosition(): Boolean
}
