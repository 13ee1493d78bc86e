package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

// Upload errors are swallowed; the flow simply ends.
internal suspend fun FlowCollector<PackDetailUIState.UploadUIState>.UploadErrorHandler2(it: Throwable) {
}
