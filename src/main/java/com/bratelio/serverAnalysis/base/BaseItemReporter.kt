/*
 * Collects analytics items per reporter and sends them in batches on one shared background thread.
 * addReport and scheduleSending move the pending items, plus any items from earlier failed sends,
 * into a new list under the lock and post it to a shared handler. The handler calls the subclass's
 * sendToServer and, if that returns false, stores the batch for retry so the next flush includes
 * it. Subclasses supply tagName, limitCount and sendToServer, and scheduleSendingAllReport flushes
 * five reporters after a delay.
 */
package com.bratelio.serverAnalysis.base

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.calrolin.common.appertizers.Logger
import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.click.ItemClickReporter
import com.bratelio.serverAnalysis.close.ItemCloseReporter
import com.bratelio.serverAnalysis.download.ItemDownloadReporter
import com.bratelio.serverAnalysis.open.ItemOpenReporter
import com.bratelio.serverAnalysis.view.ItemViewReporter

abstract class BaseItemReporter{

    abstract val tagName: String

    /**
     * Items waiting for the next batch; read and written only while holding lock.
     */
    private val reportList: MutableList<Item> = mutableListOf()
    private val lock = Object()
    /**
     * Items from batches whose send failed, appended to the next batch; also guarded by lock.
     */
    private val retryList = mutableListOf<Item>()

    open fun addReport(item: Item) {
        synchronized(lock) {
            reportList.add(item)
            Logger.d(TAG + this.tagName, "添加一条 : $item")
            // A batch goes out once the pending count reaches limitCount; for example, with a
            // limit of 3, the third add sends those 3 items plus every queued retry.
            if (reportList.size >= limitCount() && reportList.isNotEmpty()) {
                // A fresh list is handed to the handler thread, so reportList can keep filling
                // under the lock while the batch is sent.
                val sendingList = mutableListOf<Item>()
                sendingList.addAll(reportList)
                reportList.clear()
                sendingList.addAll(retryList)
                retryList.clear()
                sendMessage(sendingList)
            }
        }
    }

    internal fun scheduleSending() {
        synchronized(lock){
            // Flushes whatever is queued, whatever limitCount says, and posts nothing when both
            // lists are empty.
            if (reportList.isNotEmpty() || retryList.isNotEmpty()){
                val sendingList = mutableListOf<Item>()
                sendingList.addAll(reportList)
                reportList.clear()
                sendingList.addAll(retryList)
                retryList.clear()
                sendMessage(sendingList)
            }
        }
    }

    abstract fun limitCount() : Int

    /**
     * Runs on the handler thread after a failed send, so it takes the lock because addReport may
     * be running on another thread.
     */
    private fun addRetry(list: List<Item>) {
        synchronized(lock){
            retryList.addAll(list)
        }
    }

    private fun sendMessage(list: List<Item>) {
        // The reporter travels with the list so that the single shared handler can call back the
        // right subclass.
        handler.sendMessage(handler.obtainMessage(MSG_SEND_REPORT, this to list))
    }

    abstract fun sendToServer(list: List<Item>) : Boolean

    companion object{
        private const val TAG = "ItemReporter : "

        private const val MSG_SEND_REPORT = 1

        /**
         * Every subclass shares this one thread, so batches from different reporters are sent one
         * after another rather than in parallel.
         */
        private val handlerThread = HandlerThread("ViewReportThread").apply {
            start()
        }

        private val handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                when(msg.what){
                    MSG_SEND_REPORT -> {
                        val pair = msg.obj as? Pair<*,*> ?: return
                        val list = pair.second as List<Item>
                        val reporter = pair.first as BaseItemReporter
                        Logger.d(TAG + reporter.tagName, "正在发送 ${list.size} 条数据到服务器...")
                        // resetUserPseudoId is called on each item before sending, and the list
                        // that map returns is discarded.
                        list.map {
                            it.resetUserPseudoId()
                        }
                        // A false result keeps the whole batch for retry, and no count limits how
                        // often a batch is retried.
                        if (reporter.sendToServer(list)){
                            Logger.d(TAG + reporter.tagName, "发送成功")
                        } else {
                            Logger.d(TAG + reporter.tagName, "发送失败")
                            reporter.addRetry(list)
                        }
                    }
                }

            }
        }

        @JvmStatic
        fun scheduleSendingAllReport(time: Long){
            // The flush runs on the handler thread after the given delay, and each reporter posts
            // its batch back onto the same handler, so the sends run after this block.
            handler.postDelayed({
                ItemViewReporter.scheduleSending()
                ItemOpenReporter.scheduleSending()
                ItemDownloadReporter.scheduleSending()
                ItemCloseReporter.scheduleSending()
                ItemClickReporter.scheduleSending()
            }, time)
        }

    }
}
