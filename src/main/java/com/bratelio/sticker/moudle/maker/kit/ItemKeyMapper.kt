/*
 * Keys each grid item by the decimal string of its hashCode.
 */
package com.bratelio.sticker.moudle.maker.kit

internal fun ItemKeyMapper(): Function1<BaseItem, String> = { it.hashCode().toString() }
