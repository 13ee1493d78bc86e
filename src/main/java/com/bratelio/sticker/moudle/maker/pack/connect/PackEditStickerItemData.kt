/*
 * Wraps one sticker's data string as a list item reporting type 1.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class PackEditStickerItemData(val data: String) : PackEditItemData {

    override fun getType(): Int = 1

}
