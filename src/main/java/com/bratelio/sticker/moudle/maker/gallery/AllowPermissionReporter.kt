/*
 * Sends an analytics event tagged with the gallery portal when a permission request succeeds; a
 * denial sends nothing.
 */
package com.bratelio.sticker.moudle.maker.gallery

import com.calrolin.analysis.AnalysisManager

object AllowPermissionReporter: (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) {
            AnalysisManager.sendEvent("NGallery_Permission_Succ", hashMapOf("portal" to "NGallery"))
        }
    }
}
