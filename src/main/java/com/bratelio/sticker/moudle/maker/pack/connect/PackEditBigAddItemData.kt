/*
 * A row item with no data whose getType reports view type 101.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class PackEditBigAddItemData : PackEditItemData {
    override fun getType(): Int {
        return 101
    }
}
