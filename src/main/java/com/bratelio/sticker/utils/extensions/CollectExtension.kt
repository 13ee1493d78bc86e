/*
 * Sends the page's "_Open" analytics event, and adds a portal parameter built from the intent's
 * "portal" extra only when that extra is present.
 */
package com.bratelio.sticker.utils.extensions

import android.app.Activity
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams

fun collectActivityStart(activity: Activity, page: String) {
    val intent = activity.intent
    if (!intent.hasExtra("portal")) {
        AnalysisManager.sendEvent("${page}_Open")
    } else {
        AnalysisManager.sendEvent(
            "${page}_Open",
            EventParams.buildPortal(intent.getStringExtra("portal"))
        )
    }
}
