/*
 * Logs the NGallery_Dlg_Camera_Click event and is set as the gallery list's photoItemClick
 * callback.
 */
package com.bratelio.sticker.moudle.maker.gallery

import com.calrolin.analysis.AnalysisManager

val CameraClickAction: () -> Unit = {
    AnalysisManager.sendEvent("NGallery_Dlg_Camera_Click")
}
