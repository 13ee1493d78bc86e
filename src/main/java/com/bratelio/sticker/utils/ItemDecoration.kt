/*
 * Supplies the spacing decoration used by sticker lists.
 */
package com.bratelio.sticker.utils

fun getStickerListDecoration(): WithHorizontalSpaceItemDecoration {
    return WithHorizontalSpaceItemDecoration(8, 8, 20, 16, 3)
}

private const val TAG = "ItemDecoration"
