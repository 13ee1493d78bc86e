/*
 * On each call, reports whether the loaded config enables bookmark selection.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.bratelio.sticker.data.config.ConfigLoader

object SelectEnabledGetter : () -> Boolean {
    override fun invoke(): Boolean {
        return ConfigLoader.getInstance().bookmarkSelectEnable()
    }
}
