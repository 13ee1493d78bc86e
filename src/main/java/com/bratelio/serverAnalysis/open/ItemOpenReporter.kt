/*
 * Reports item opens through the shared base reporter and flags each report with openDetail "1".
 * The open sync call sends each batch after pending view reports are scheduled.
 */
package com.bratelio.serverAnalysis.open

import com.calrolin.common.appertizers.Logger
import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.ItemConfig
import com.bratelio.serverAnalysis.base.BaseItemReporter
import com.bratelio.serverAnalysis.view.ItemViewReporter
import com.bratelio.sticker.data.api.http.ServerAnalysisApiHelper

object ItemOpenReporter: BaseItemReporter() {
    private val TAG = "ItemOpenRep"

    override fun addReport(item: Item) {
        // The original item's timestamp is reset here too, not only the clone's.
        item.resetTimestamp()
        val clone = item.clone().also {
            Logger.d(TAG, "addReport item id = ${item.itemId}")
            it.resetTimestamp()
            it.openDetail = "1"
        }
        super.addReport(clone)
    }

    override fun sendToServer(items: List<Item>): Boolean {
        // View reports are scheduled before the open batch goes out, and the result of the open
        // sync call alone is returned.
        ItemViewReporter.scheduleSending()
        return ServerAnalysisApiHelper.syncReportOpen(items)
    }

    override val tagName: String = "Open "

    override fun limitCount(): Int = ItemConfig.config.openReportLimitCount
}
