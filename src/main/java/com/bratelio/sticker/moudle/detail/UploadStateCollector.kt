/*
 * Turns upload states into UI: Start shows a progress dialog, and each end state calls
 * dismissProgress(500L). After that, Success opens the share dialog, UploadFailed shows a toast,
 * and Fail does nothing more.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.common.lang.ObjectStore
import com.yalantis.ucrop.R
import com.bratelio.sticker.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class UploadStateCollector(
    private val activity: PackDetail2Activity
) : FlowCollector<UploadPrivatePackUIState> {
    override suspend fun emit(value: UploadPrivatePackUIState) {
        handleState(value)
    }

    suspend fun handleState(state: UploadPrivatePackUIState) {
        when (state) {
            is UploadPrivatePackUIState.Start -> {
                // The title string comes from the imported ucrop R class, not the app's own
                // resources.
                activity.showProgress(activity.getString(R.string.making_link))
            }

            is UploadPrivatePackUIState.Success -> {
                activity.dismissProgress(500L)
                activity.showDetailShareDialog()
            }

            is UploadPrivatePackUIState.UploadFailed -> {
                activity.dismissProgress(500L)
                // The toast uses ObjectStore's context and fixed English text rather than a string
                // resource.
                ToastUtils.shortShow(ObjectStore.getContext(), "Upload Failed")

            }

            is UploadPrivatePackUIState.Fail -> {
                activity.dismissProgress(500L)
            }
        }
    }
}
