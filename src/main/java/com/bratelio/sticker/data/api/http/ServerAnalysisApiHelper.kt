/*
 * Posts lists of analytics items to one of three report endpoints and turns the asynchronous HTTP
 * callback into a blocking Boolean result. syncReport serializes the items to a JSON array with
 * Moshi and sends it with the client version as a parameter. It then waits on a ThreadUtils sync
 * handle until the listener signals or the wait ends. The public wrappers differ only in the
 * endpoint path.
 */
package com.bratelio.sticker.data.api.http

import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.serverAnalysis.Item
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.ThreadUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object ServerAnalysisApiHelper {

    private const val CLIENT_VER_KEY = "client_ver"

    /**
     * Returns true only when the server answers and Result.isSuccess() holds. An empty list, a
     * failed request, a thrown exception or a null from r.get() all yield false.
     */
    private fun syncReport(url: String, data: List<Item>): Boolean {

        if (data.isEmpty()) {
            return false
        }
        // Everything from the version lookup to the wait sits in this try, so any exception ends
        // as false instead of reaching the caller.
        return try {
            val params = mutableMapOf<String, Any>().apply {
                put(CLIENT_VER_KEY,
                    ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
                )
            }

            // Types.newParameterizedType builds the List<Item> type so Moshi writes a JSON array;
            // a new Moshi instance is built on every call.
            val jsonStr = Moshi.Builder()
                .build()
                .adapter<List<Item>>(
                    Types.newParameterizedType(
                        MutableList::class.java,
                        Item::class.java
                    )
                ).toJson(data)
            val requestBody = jsonStr.toRequestBody("application/json; charset=utf-8".toMediaType())
            // Blocks until the callback reports back or the wait times out
            ThreadUtils.startSync(1).let { sh ->
                val r = ThreadUtils.SyncObject<Boolean>()
                // Each branch stores its outcome before calling next(), so the waiting thread
                // reads the value only after it has been set.
                HttpApiHelper.postBody(url, params, requestBody, null, false, 0L, 20_000L, object : ResultListener<Result> {
                    override fun onFailed(exception: Result) {
                        r.put(false)
                        sh.next()
                    }

                    override fun onSuccess(data: Result) {
                        if (data.isSuccess()) {
                            r.put(true)
                        } else {
                            r.put(false)
                        }
                        sh.next()
                    }
                })
                sh.await(20_000L)
                // If the wait ends before either callback runs, get() yields null and the report
                // counts as failed.
                r.get() ?: false
            }
        } catch (_: Exception) {
            false
        }
    }

    fun syncReportView(items: List<Item>): Boolean {
        return syncReport("/r/u/users/viewLogs", items)
    }

    fun syncReportOpen(items: List<Item>): Boolean {
        return syncReport("/r/u/users/openLogs", items)
    }

    fun syncReportDownload(items: List<Item>) : Boolean {
        return syncReport("/r/u/users/downloadLogs", items)
    }
}
