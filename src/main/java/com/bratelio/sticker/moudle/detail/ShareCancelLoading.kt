/*
 * Shows a titled loading dialog on the activity, then records a share-cancel analytics event.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.analysis.AnalysisManager
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle

class ShareCancelLoading(
    private val title: String,
    private val activity: PackDetail2Activity
) {
    fun execute() {
        LoadingWithTitleFragment.newInstance(style = LoadingWithTitleStyle.STYLE_WHILE,
            titleText = title
        )
            .showLoading(activity.supportFragmentManager, 5000L)
        // The event is sent right after the dialog is requested, without waiting for it to close.
        AnalysisManager.sendEvent("PackDetail_Share_Cancel")
    }
}
