/*
 * Supplies the event rule JSON from StickerPackUserRCConfig as a zero-argument function that lazy
 * can use as its initializer.
 */
package com.bratelio.analyze

import com.calrolin.libs.stickerpackuser.StickerPackUserRCConfig

internal class EventConfigGetter : () -> String? {

    override fun invoke(): String?  = StickerPackUserRCConfig.getEventOperationConfig()

    companion object {
        val instance = EventConfigGetter()
    }
}
