/*
 * Returns a randomly reordered copy of the list, or null for null.
 */
package com.bratelio.sticker.utils

object CollectionUtilsKt {

    @JvmStatic
    fun <T> shuffle(list: List<T>?): List<T>? {
        return list?.shuffled()
    }
}
