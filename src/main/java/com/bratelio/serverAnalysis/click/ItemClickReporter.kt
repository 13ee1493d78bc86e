/*
 * Reports clicks by cloning each item with openDetail "0" and a fresh timestamp, flushing at the
 * configured click limit, and sending batches through the open-report call.
 */
package com.bratelio.serverAnalysis.click

import com.calrolin.common.appertizers.Logger
import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.ItemConfig
import com.bratelio.serverAnalysis.base.BaseItemReporter
import com.bratelio.serverAnalysis.view.ItemViewReporter
import com.bratelio.sticker.data.api.http.ServerAnalysisApiHelper

object ItemClickReporter : BaseItemReporter(){

    private const val TAG = "ItemClickRep"

    override val tagName: String
        get() = "Click"

    override fun addReport(item: Item) {
        // Cloning leaves the caller's item unchanged.
        val cloned = item.clone().apply {
            openDetail = "0"
            resetTimestamp()
        }
        Logger.d(TAG, "addReport itemId = ${cloned.itemId}")
        super.addReport(cloned)
    }

    override fun limitCount(): Int {
        return ItemConfig.getConfig().clickReportLimitCount
    }

    override fun sendToServer(list: List<Item>): Boolean {
        // This runs on the handler thread, so the view batch it posts is sent after this click
        // batch finishes.
        ItemViewReporter.scheduleSending()
        return ServerAnalysisApiHelper.syncReportOpen(list)
    }
}
