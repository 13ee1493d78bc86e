/*
 * Always returns 0. This is MainCountRecordHelper's default interval between ads.
 */
package com.bratelio.sticker.helper

internal object ZeroIntervalCountGetter : () -> Int {
    override fun invoke(): Int = 0
}
