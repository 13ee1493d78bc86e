/*
 * Starts the private pack upload through the view model with the intent's "portal" extra, and
 * sends each upload state to an UploadStateCollector.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.catch

class UploadPrivatePackJob(private val activity: PackDetail2Activity) {
    suspend fun execute()  {
        activity.viewModel.uploadPrivatePack(activity, activity.intent.getStringExtra(
            "portal"
        )
        )
            .catch { UploadErrorHandler().handle(this, it) }
            .collect(
                UploadStateCollector(activity)
            )
    }
}
