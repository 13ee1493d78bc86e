/*
 * Fetches pages of online stickers from HTTP endpoints and turns each JSON body into a list of
 * OnlineSticker. The two loaders build the same query parameters and share a per-portal page
 * counter in sPageIndex: a null cursor resets that portal to page 1, and each successfully parsed
 * response advances it. loadList blocks its caller on a callback-based GET for up to 20 seconds,
 * while loadRelatedList suspends on a coroutine GET, and both return null instead of throwing.
 * Before each request, loadListCollect sends an analytics event and, for automatic first-page
 * pulls, records the time since the previous pull in LiteCache.
 */
package com.bratelio.sticker.data.api.http

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.data.BaseModel
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ThreadUtils
import java.util.Collections

object StickerRepository {

    private const val FUNC_STICKER_TABS_NEW: String = "/r/s/tabs/news"
    private const val FUNC_STICKER_TABS_TOP: String = "/r/s/tabs/tops"
    private const val FUNC_STICKER_TABS_SHOW: String = "/r/s/tabs/shows"

    private const val FUNC_STICKER_RELATED: String = "/r/s/stickers/{stickerId}/relateds"

    /**
     * Maps a portal key to the next page number to request. It is a synchronized map because it is
     * written both before a request and inside the success callback of loadList.
     */
    internal val sPageIndex: MutableMap<String?, Int?> = Collections.synchronizedMap(HashMap<String?, Int?>())
    /**
     * Fields named updateTime, author or area are skipped during parsing, so they keep their
     * default values on every OnlineSticker built here.
     */
    internal fun buildResults(content: String): List<OnlineSticker> {
        return BaseModel.createModels(
            content, OnlineSticker::class.java,
            GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return TextUtilsEx.equalOne(
                        f.name, "updateTime", "author", "area"
                    )
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            }).create()
        )
    }

    /**
     * if exception occurs, return null
     */
    fun loadList(tab: StickerListType, after: String?, isManual: Boolean = true, portal: String): List<OnlineSticker>? {
        return try {
            AnalysisManager.sendEvent("Api_Sticker_Request")
            loadListCollect(isManual, after)
            val params = linkedMapOf<String, Any>(
                "limit" to 18,
                "anim" to 0
            )
            // A null cursor starts a fresh list at page 1. A blank but non-null cursor keeps the
            // stored page and sends no "after" value.
            if (after == null) {
                sPageIndex[portal] = 1
            }
            if (!after.isNullOrBlank()) {
                params["after"] = after
            }
            // If the portal has no stored page yet, for example when the first call already passes
            // a cursor, the request carries no "page" parameter.
            sPageIndex[portal]?.let { params["page"] = it }
            params["client_ver"] =
                ProtocolManager.get(StickerPackUserProxy::class.java)
                    .ConfigLoader_getVersionCode()
            params["day"] = ProtocolManager.get(StickerPackUserProxy::class.java)
                .GlobalSettings_getActiveDay()
            val runnable = ThreadUtils.startSync(1)
            val resultObj = ThreadUtils.SyncObject<List<OnlineSticker>>()
            val api = when (tab) {
                StickerListType.TOP -> FUNC_STICKER_TABS_TOP
                StickerListType.SHOW -> FUNC_STICKER_TABS_SHOW
                else -> FUNC_STICKER_TABS_NEW
            }
            HttpApiHelper.get(api, params, listener = object : ResultListener<Result> {
                override fun onSuccess(result: Result) {
                    try {
                        AnalysisManager.sendEvent("Api_Sticker_Request_Succ")
                        val results = buildResults(result.content)
                        // For example, a portal at page 1 moves to 2 after its first successful
                        // parse. Failed requests and parse errors leave the page unchanged.
                        sPageIndex[portal] = (sPageIndex[portal] ?: 1) + 1
                        resultObj.put(results)
                    } finally {
                        // This is in a finally block so the waiting caller is released even when
                        // buildResults throws. In that case nothing is put into resultObj.
                        runnable.next()
                    }
                }

                override fun onFailed(result: Result) {
                    AnalysisManager.sendEvent("Api_Sticker_Request_Failed")
                    runnable.next()
                }
            })
            // Both callback branches call next() so that this wait can end early. Otherwise the
            // caller stays blocked for the full 20000 ms before reading resultObj.
            runnable.await(20000L)
            resultObj.get()
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun loadRelatedList(stickerId: String, after: String?, isManual: Boolean = true, portal: String): List<OnlineSticker>? {
        return try {
            AnalysisManager.sendEvent("Api_Sticker_Request")
            loadListCollect(isManual, after)
            val params = linkedMapOf<String, Any>(
                "limit" to 18,
                "anim" to 0
            )
            if (after == null) {
                sPageIndex[portal] = 1
            }
            if (!after.isNullOrBlank()) {
                params["after"] = after
            }
            sPageIndex[portal]?.let { params["page"] = it }
            params["client_ver"] =
                ProtocolManager.get(StickerPackUserProxy::class.java)
                    .ConfigLoader_getVersionCode()
            params["day"] = ProtocolManager.get(StickerPackUserProxy::class.java)
                .GlobalSettings_getActiveDay()
            val pathVar = hashMapOf("stickerId" to stickerId)
            val result: Result = HttpApiHelper.getSuspend(
                FUNC_STICKER_RELATED,
                params,
                pathVar
            )
            // Parse errors are caught here separately, so they still send the failure event. The
            // page only advances after a successful parse.
            try {
                val content = result.content
                val results = buildResults(content)

                AnalysisManager.sendEvent("Api_Sticker_Request_Succ")
                sPageIndex[portal] = (sPageIndex[portal] ?: 1) + 1

                results
            } catch (e: Throwable) {
                AnalysisManager.sendEvent("Api_Sticker_Request_Failed")
                null
            }
        } catch (e: Throwable) {
            AnalysisManager.sendEvent("Api_Sticker_Request_Failed")
            null
        }
    }

    private fun loadListCollect(clearAll: Boolean, after: String?) {
        // A manual refresh or a load with a non-blank cursor counts as an OnLoad request. Only
        // automatic first-page loads are reported as pulls with a duration.
        if (clearAll || !after.isNullOrBlank()) {
            AnalysisManager.sendEvent("Api_List_OnLoad_Request")
        } else {
            val lastTime = LiteCache.getInstance().getLong("last_pull_time", 0L)
            val nowTime = System.currentTimeMillis()
            LiteCache.getInstance().set("last_pull_time", nowTime)
            // When no earlier pull time is stored, the duration is reported as "0" rather than
            // grouped by listTimeGroup.
            val duration: Long = if (lastTime == 0L) 0 else nowTime - lastTime
            val params = StickerStats
                .newParams()
                .with("duration", if (duration == 0L) "0" else StickerStats.listTimeGroup(duration))
                .build()

            AnalysisManager.sendEvent("Api_List_OnPull_Request", params)
        }
    }
}
