/*
 * Used in the upload flow's catch block; handle emits nothing, so a caught error just ends the
 * flow.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class UploadErrorHandler {
    suspend fun handle(collector: FlowCollector<UploadPrivatePackUIState>, e: Throwable) {}
}
