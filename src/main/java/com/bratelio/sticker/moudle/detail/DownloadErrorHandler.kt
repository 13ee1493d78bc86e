/*
 * Defines a suspend handler that takes a collector of download UI states and the error thrown
 * while downloading.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.moudle.detail.PackDetailUIState.DownloadUIState

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<DownloadUIState>,
        e: Throwable
    ) {

    }
}
