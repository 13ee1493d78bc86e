package com.bratelio.sticker.moudle.maker.gallery

import com.calrolin.analysis.AnalysisManager

typealias CutOpenAction = () -> Unit

/**
 * Always logs the fixed NGalleryCamera portal, whatever the real portal is.
 */
val CutOpenAction: CutOpenAction = {
    AnalysisManager.sendEvent("NGallery_Cut_Open", hashMapOf("portal" to "NGalleryCamera"))
}
