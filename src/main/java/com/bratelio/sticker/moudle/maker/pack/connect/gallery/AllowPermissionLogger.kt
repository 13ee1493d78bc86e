/*
 * Two objects act as permission-result loggers: each sends the NGallery_Permission_Succ analytics
 * event with the GalleryChoose portal only when permission was granted, and does nothing
 * otherwise.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams

internal object AllowPermissionLogger : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        logPermissionSuccess(granted)
    }

    private fun logPermissionSuccess(success: Boolean) {
        if (success) {
            AnalysisManager.sendEvent(
                "NGallery_Permission_Succ",
                EventParams.buildPortal("GalleryChoose")
            )
        }
    }
}
