/*
 * Spreads a list into LiteCache.appendArray under the given key.
 */
package com.bratelio.sticker.utils.extensions

import com.calrolin.common.litecache.LiteCache

fun LiteCache.appendList(key: String, list: List<Any>) {
    val array = list.toTypedArray()

    this.appendArray(key, *array)
}
