/*
 * No-argument action that delegates to the activity's reportPack.
 */
package com.bratelio.sticker.moudle.detail

class ReportPackAction(private val activity: PackDetail2Activity) : () -> Unit {

    override fun invoke() {
        activity.reportPack()
    }
}
