/*
 * Runs a forced upload through internalUpload and maps its statuses into the private-pack flow.
 * Collection lasts until the upload flow closes, and the function then returns true.
 */
package com.bratelio.sticker.moudle.detail

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal suspend fun UploadPrivatePackCoroutine(model: PackDetailViewModel, context: FragmentActivity, collector: FlowCollector<UploadPrivatePackUIState>): Boolean {
    model.internalUpload(context, true)
        .catch { UploadPrivatePackErrorHandler(it) }
        .collect(UploadPrivatePackStatusCollector(collector, model))
    return true
}
