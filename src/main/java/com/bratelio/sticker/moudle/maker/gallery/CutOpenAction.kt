/*
 * Logs NGallery_Cut_Open with portal NGalleryCamera and is set as the gallery list's
 * nGalleryCollect callback.
 */
package com.bratelio.sticker.moudle.maker.gallery

import com.calrolin.analysis.AnalysisManager

val CutOpenAction: () -> Unit = {
    AnalysisManager.sendEvent("NGallery_Cut_Open", hashMapOf("portal" to "NGalleryCamera"))
}
