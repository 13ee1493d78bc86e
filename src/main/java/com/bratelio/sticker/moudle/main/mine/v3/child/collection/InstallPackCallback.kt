/*
 * Reports the outcome of a pack install to the simulated download dialog. Success marks the dialog
 * successful and sets the activity's cancelAfterAddSuccess flag, while cancel and failure mark it
 * failed. Start, progress and complete events are ignored.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog

class InstallPackCallback(
    private val simulateDownloadDialog: SimulateDownloadDialog,
    private val activity: MineCollectionDetailActivity
) : DataCallback.ICommonCallback {
    override fun onStart() {
    }

    override fun onProgress(progress: Long, total: Long) {
    }

    override fun onComplete() {
    }

    override fun onSuccess() {
        simulateDownloadDialog.success(true)
        activity.cancelAfterAddSuccess = true
    }

    override fun onCancel() {
        simulateDownloadDialog.success(false)
    }

    override fun onFailed(code: Int, message: String?) {
        simulateDownloadDialog.success(false)
    }

}
