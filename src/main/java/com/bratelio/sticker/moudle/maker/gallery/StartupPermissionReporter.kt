/*
 * On a true result, sends a permission success analytics event tagged with the gallery portal; a
 * false result sends nothing, the same as AllowPermissionReporter.
 */
package com.bratelio.sticker.moudle.maker.gallery

import com.calrolin.analysis.AnalysisManager

internal object StartupPermissionReporter : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            AnalysisManager.sendEvent(
                "NGallery_Permission_Succ",
                hashMapOf("portal" to "NGallery")
            )
        }
    }
}
