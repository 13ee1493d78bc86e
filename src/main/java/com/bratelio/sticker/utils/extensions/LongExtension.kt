/*
 * Shortens numeric strings of 1000 or more to thousands with a K suffix; other strings come back
 * unchanged.
 */
package com.bratelio.sticker.utils.extensions

import com.calrolin.common.appertizers.Logger

fun String.numToK(): String {
    try {
        val db = this.toDouble()
        return if (db >= 1000.0) {
            // For example, "12345" becomes "12.3K".
            String.format("%.1f",db/1000)+"K"
        } else {
            this
        }
    } catch (e: Exception) {
        // A string that is not a number is logged and returned as it is.
        Logger.e("NumToK", e)
    }
    return this
}
