/*
 * Runs the dialog's optional suspending link provider, returning null when there is no provider or
 * it throws.
 */
package com.bratelio.sticker.moudle.detail

internal class PrepareShareLink(
    private val dialog: SimulateDownloadDialog,
) {
    suspend operator fun invoke(): String? =
        try {
            dialog.onPrepareShareLink?.invoke()
        } catch (_: Throwable) {
            null
        }
}
