/*
 * Wraps an untyped item with an integer type tag, and getItem casts it unchecked, so a wrong T
 * fails only where the result is used.
 */
package com.bratelio.sticker.moudle.maker.kit

open class BaseItem(internal val item: Any, val type: Int, val index: Int? = null) {
    fun <T> getItem(): T {
        return (item as T)
    }

    fun isType(typeTemp: Int): Boolean {
        return this.type == typeTemp
    }

    companion object {
        const val TYPE_NULL = 0
        const val TYPE_AD = 1
    }
}
