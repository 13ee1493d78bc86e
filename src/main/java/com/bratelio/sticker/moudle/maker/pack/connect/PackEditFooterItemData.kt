/*
 * A row item with no data whose getType reports view type 9.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class PackEditFooterItemData : PackEditItemData {
    override fun getType(): Int {
        return 9
    }
}
