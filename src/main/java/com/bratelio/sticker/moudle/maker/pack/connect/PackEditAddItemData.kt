/*
 * A row item with no data whose getType reports view type 100.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class PackEditAddItemData : PackEditItemData {
    override fun getType(): Int {
        return 100
    }
}
