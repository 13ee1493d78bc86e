/*
 * A row item of view type 3 that carries three mutable flags, all false by default.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class PackEditHeaderItemData(
    var loading: Boolean = false,
    var stickerEmpty: Boolean = false,
    var recomEmpty: Boolean = false
) : PackEditItemData {
    override fun getType(): Int {
        return 3
    }
}
