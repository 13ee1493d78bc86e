/*
 * Exposes the AD_PAC_OCCASION isA() check as a no-argument Boolean function.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.data.config.ABConfig

internal object AdOccasionProvider : () -> Boolean {

    override fun invoke(): Boolean {
        return ABConfig.AD_PAC_OCCASION.isA()
    }
}
