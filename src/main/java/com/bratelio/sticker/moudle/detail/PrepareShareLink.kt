package com.bratelio.sticker.moudle.detail

import kotlin.coroutines.cancellation.CancellationException

internal class PrepareShareLink(
    private val dialog: SimulateDownloadDialog,
) {
    /**
     * Returns null when onPrepareShareLink is unset or throws; cancellation is rethrown.
     */
    suspend operator fun invoke(): String? =
        try {
            dialog.onPrepareShareLink?.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            null
        }
}
