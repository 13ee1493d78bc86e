/*
 * Reports closes by cloning the item, marking it with openDetail "-1", giving it a fresh timestamp
 * and storing in time how long it stayed open. onResume attaches an observer to a lifecycle owner,
 * so that the owner's first pause queues one close report and its destroy clears its entries. Both
 * maps are keyed by the owner's hashCode. Sending a batch first flushes the open reporter.
 */
package com.bratelio.serverAnalysis.close

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calrolin.common.appertizers.Logger
import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.ItemConfig
import com.bratelio.serverAnalysis.base.BaseItemReporter
import com.bratelio.serverAnalysis.open.ItemOpenReporter
import com.bratelio.sticker.data.api.http.ServerAnalysisApiHelper

object ItemCloseReporter : BaseItemReporter() {

    private const val TAG = "ItemCloseRep"

    /**
     * An owner's entry holds its observer and the time it was registered, and the entry's presence
     * blocks a second registration for the same owner.
     */
    private val lifecycleMap = hashMapOf<Int, Pair<DefaultLifecycleObserver, Long>>()
    /**
     * Marks owners whose close has already been reported, so repeated pauses send at most one
     * report.
     */
    private val reportedMap = hashMapOf<Int, Boolean>()

    override val tagName: String
        get() = "Close"

    override fun addReport(item: Item) {
        val cloned = item.clone().apply {
            openDetail = "-1"
            resetTimestamp()
            // This is computed after resetTimestamp, so timestamp is the close moment; for
            // example, an original timestamp of 1000 and a new one of 6000 give "5000".
            time = (timestamp - item.timestamp).toString()
        }
        super.addReport(cloned)
    }

    override fun limitCount(): Int {
        return ItemConfig.getConfig().closeReportLimitCount
    }

    override fun sendToServer(list: List<Item>): Boolean {
        ItemOpenReporter.scheduleSending()
        return ServerAnalysisApiHelper.syncReportOpen(list)
    }

    fun onResume(lifecycleOwner: LifecycleOwner, item: Item?) {
        // A null item registers no observer.
        if (item == null) return
        if (lifecycleMap.contains(lifecycleOwner.hashCode())) {
            Logger.d(TAG, "contains this owner! code = ${lifecycleOwner.hashCode()}")
            return
        }
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                Logger.d(TAG, "onDestroy code = ${owner.hashCode()}")
                owner.lifecycle.removeObserver(this)
                // Removing both entries lets a later owner with the same hashCode register and
                // report again.
                reportedMap.remove(owner.hashCode())
                lifecycleMap.remove(owner.hashCode())
                Logger.d(TAG, "reportedMap count = ${reportedMap.keys.size} lifecycleMap count = ${lifecycleMap.keys.size}")
            }

            override fun onPause(owner: LifecycleOwner) {
                Logger.d(TAG, "onPause code = ${owner.hashCode()}")
                if (reportedMap.containsKey(owner.hashCode()) && reportedMap[owner.hashCode()] == true) {
                    Logger.d(TAG, "reported! code = ${owner.hashCode()}")
                    return
                }
                reportedMap[owner.hashCode()] = true
                // The item captured at registration is the one reported, and addReport clones it
                // again.
                addReport(item)
            }
        }
        Logger.d(TAG, "add to lifecycle map code = ${lifecycleOwner.hashCode()} ")
        lifecycleOwner.lifecycle.addObserver(observer)
        lifecycleMap[lifecycleOwner.hashCode()] = observer to System.currentTimeMillis()
    }


}
