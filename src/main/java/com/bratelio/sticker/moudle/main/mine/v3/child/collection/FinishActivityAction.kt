/*
 * Callback that only closes the collection detail activity.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

internal class FinishActivityAction(private val activity: MineCollectionDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
