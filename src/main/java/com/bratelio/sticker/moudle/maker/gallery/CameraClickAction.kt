package com.bratelio.sticker.moudle.maker.gallery

import com.calrolin.analysis.AnalysisManager

typealias CameraClickAction = () -> Unit

/**
 * Only logs the camera click; nothing else happens here.
 */
val CameraClickAction: CameraClickAction = {
    AnalysisManager.sendEvent("NGallery_Dlg_Camera_Click")
}
