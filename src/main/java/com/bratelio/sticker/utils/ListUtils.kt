/*
 * Checks list membership and treats a null or empty list as not containing the element.
 */
package com.bratelio.sticker.utils

import kotlin.jvm.JvmStatic

object ListUtils {
    @JvmStatic
    fun <T, I : T?> contains(list: List<T?>?, o: I): Boolean =
        list?.let {
            if (list.isEmpty()) {
                return false
            }
            return list.contains(o)
        } ?: false
}
