/*
 * Single-method callback delivering one string result; being a fun interface, it can be
 * implemented with a lambda.
 */
package com.bratelio.sticker.moudle.main.mine.listener

fun interface OnUserStateResultListener {
    fun onResult(result: String)
}
