/*
 * Forwards the pack-name sheet's result to add, with onlySelected true and totaly as upload.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

class AddToCollectionLambda(private val activity: MineCollectionDetailActivity) :
    (Boolean, String) -> Unit {
    override fun invoke(totaly: Boolean, packName: String) {
        activity.add(true, totaly, packName)
    }

}
