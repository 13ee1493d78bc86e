/*
 * Predicate true only for a local sticker item whose name equals target; online items never match.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

internal class StickerDataMatcher(private val target: String) :
    (PackEditItemData) -> Boolean {
    override fun invoke(item: PackEditItemData): Boolean =
        item is PackEditStickerItemData && item.data == target
}
