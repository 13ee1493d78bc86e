/*
 * Batches view reports produced by ItemViewObserver, taking the batch limit from
 * showReportLimitCount.
 */
package com.bratelio.serverAnalysis.view

import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.ItemConfig
import com.bratelio.serverAnalysis.base.BaseItemReporter
import com.bratelio.sticker.data.api.http.ServerAnalysisApiHelper

object ItemViewReporter : BaseItemReporter() {
    override val tagName: String = "Shown"

    override fun limitCount(): Int = ItemConfig.config.showReportLimitCount

    /**
     * Sends through the view sync call and returns its boolean result.
     */
    override fun sendToServer(items: List<Item>): Boolean {
        return ServerAnalysisApiHelper.syncReportView(items)
    }
}
