/*
 * Logs the NGallery_Permission_Succ event with the GalleryChoose portal when the startup
 * permission request succeeds, and does nothing when it is denied.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams

internal object StartupPermissionLogger : (Boolean) -> Unit {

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
