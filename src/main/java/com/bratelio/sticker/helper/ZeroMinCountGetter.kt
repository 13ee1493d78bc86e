/*
 * Always returns 0. This is the default minimum, so the count check passes from the first action.
 */
package com.bratelio.sticker.helper

internal object ZeroMinCountGetter : () -> Int {
    override fun invoke(): Int = 0
}
