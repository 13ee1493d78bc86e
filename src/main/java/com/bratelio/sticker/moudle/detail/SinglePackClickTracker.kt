/*
 * Acts as a singleton no-argument callback that sends the PackDetail_SinglePack_Click analytics
 * event on every invocation.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.analysis.AnalysisManager

internal object SinglePackClickTracker : () -> Unit {
    override fun invoke() {
        trackClick()
    }

    fun trackClick() {
        AnalysisManager.sendEvent("PackDetail_SinglePack_Click")
    }
}
