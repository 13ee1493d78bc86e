/*
 * Builds a three-column grid decoration with 8dp top and bottom, 20dp horizontal and 16dp space.
 */
package com.bratelio.sticker.utils.item.decoration

fun getStickerListDecoration():  WithHorizontalSpaceItemDecoration {
    return WithHorizontalSpaceItemDecoration(8, 8, 20 , 16, 3)
}
