package com.bratelio.sticker.moudle.maker.kit

import com.calrolin.analysis.AnalysisManager

/** 权限允许点击。 */
private fun PermissionAllowClickAction(
    portal: String,
    onRequestPermission: (() -> Unit)?,
): () -> Unit = {
    AnalysisManager.sendEvent("Gallery_Permission_Allow_Click", hashMapOf("portal" to portal))
    onRequestPermission?.invoke()
}
