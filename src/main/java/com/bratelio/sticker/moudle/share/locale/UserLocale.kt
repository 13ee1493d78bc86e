/*
 * Maps each locale constant to an area object and asks it isInPosition. The result is true if any
 * requested locale matches.
 */
package com.bratelio.sticker.moudle.share.locale

import com.bratelio.sticker.moudle.share.area.Brazil
import com.bratelio.sticker.moudle.share.area.EmptyArea
import com.bratelio.sticker.moudle.share.area.HongKong

enum class UserLocale {
    HK,
    BR,
    EMPTY;

    companion object {
        fun isTargetLocale(vararg locales: UserLocale): Boolean {
            for (i in locales) {
                // A new area object is built for each argument, and EMPTY maps to EmptyArea. For
                // isTargetLocale(BR, HK), the loop stops after Brazil if it matches. With no
                // arguments the result is false.
                val value = when (i) {
                    HK -> HongKong()
                    BR -> Brazil()
                    else -> EmptyArea()
                }.isInPosition()
                if (value) {
                    return true
                }
            }
            return false
        }
    }
}
