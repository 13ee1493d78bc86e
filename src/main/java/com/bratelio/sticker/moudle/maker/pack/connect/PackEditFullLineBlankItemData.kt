/*
 * A row item with no data whose getType reports view type 102.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class PackEditFullLineBlankItemData : PackEditItemData {
    override fun getType(): Int {
        return 102
    }
}
