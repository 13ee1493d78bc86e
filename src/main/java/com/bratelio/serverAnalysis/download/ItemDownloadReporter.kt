/*
 * Reports download items through the shared base reporter, sending each batch with the download
 * sync call and taking its batch limit from downloadReportLimitCount.
 */
package com.bratelio.serverAnalysis.download

import com.calrolin.common.appertizers.Logger
import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.ItemConfig
import com.bratelio.serverAnalysis.base.BaseItemReporter
import com.bratelio.sticker.data.api.http.ServerAnalysisApiHelper

object ItemDownloadReporter : BaseItemReporter(){
    private val TAG = "ItemDownloadRep"

    override fun addReport(item: Item) {
        // The clone gets a reset timestamp and a time equal to its new timestamp minus the
        // original's, so an item stamped at 1000 and reset to 1750 reports "750".
        val calcTime = item.clone().also {
            it.resetTimestamp()
            it.time = (it.timestamp - item.timestamp).toString()
        }
        Logger.d(TAG, "addReport time = ${calcTime.time} itemId = ${calcTime.itemId}")
        super.addReport(calcTime)
    }

    override val tagName: String = "Down "

    override fun limitCount(): Int = ItemConfig.config.downloadReportLimitCount

    override fun sendToServer(items: List<Item>): Boolean {
        return ServerAnalysisApiHelper.syncReportDownload(items)
    }
}
