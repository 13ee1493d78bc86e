/*
 * Sends an analytics event tagged with the Make portal when gallery permission is granted; a
 * denial sends nothing.
 */
package com.bratelio.sticker.moudle.maker.kit

import com.calrolin.analysis.AnalysisManager

private object GalleryPermissionCallback : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            AnalysisManager.sendEvent("Gallery_Permission_Succ", hashMapOf(
                "portal" to "Make"
            ))
        }
    }
}
