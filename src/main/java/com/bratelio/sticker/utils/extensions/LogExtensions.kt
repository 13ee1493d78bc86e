/*
 * Sends exceptions to Logger.e and strings to Logger.d under a tag.
 */
package com.bratelio.sticker.utils.extensions

import com.calrolin.common.appertizers.Logger

fun Exception.log(tag: String) {
    Logger.e(tag, this)
}

/**
 * 打印string
 */
fun String.log(tag: String) {
    Logger.d(tag,this)
}
