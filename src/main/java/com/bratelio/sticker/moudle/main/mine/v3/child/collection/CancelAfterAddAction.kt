/*
 * Callback that returns the collection detail activity to its normal state, but only when its
 * cancel-after-add flag is set.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

internal class CancelAfterAddAction(private val activity: MineCollectionDetailActivity) : () -> Unit {
    override fun invoke() {
        if (activity.cancelAfterAddSuccess) {
            activity.cancelAfterAddSuccess = true
            activity.backNormal()
        }
    }
}
