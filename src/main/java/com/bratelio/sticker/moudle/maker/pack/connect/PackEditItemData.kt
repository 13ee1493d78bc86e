/*
 * The list item contract, where getType returns an Int identifying each item's row kind.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

interface PackEditItemData {
    fun getType(): Int
}
