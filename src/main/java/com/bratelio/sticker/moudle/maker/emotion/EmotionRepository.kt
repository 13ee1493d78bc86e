/*
 * Fetches sticker templates from "/r/s/tabs/templates" as a single-shot Flow, bridging the
 * callback HTTP call through callbackFlow. The page counter is shared across calls: a call without
 * after restarts it at 1. The latest parsed list is kept in firstPageData.
 */
package com.bratelio.sticker.moudle.maker.emotion

import com.google.gson.GsonBuilder
import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.CollectionUtils

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class EmotionRepository {
    companion object {
        const val LIMIT = 50
    }

    /**
     * Cleared and refilled on every success, so it holds the most recent page.
     */
    val firstPageData = mutableListOf<OnlineSticker>()
    /**
     * Example: first call sends page=1, success makes it 2, and a following call with after sends
     * page=2.
     */
    var page = 1
    private fun buildResults(dataStr: String): List<OnlineSticker> {
        return BaseModel.createModels<OnlineSticker>(dataStr, OnlineSticker::class.java, GsonBuilder().setExclusionStrategies(EmotionExclusionStrategy()).create()).apply {
            CollectionUtils.removeEmpty(this)
        }
    }

    fun loadStickers(after: String? = null): Flow<List<OnlineSticker>> = callbackFlow {
        val queryMap = mutableMapOf<String, Any>("limit" to LIMIT, "anim" to 0).apply { after?.let { this["after"] = it } }
        if (after == null) {
            page = 1
        }
        queryMap["page"] = page
        queryMap["client_ver"] = ConfigLoader.getInstance().getVersionCode()
        queryMap["day"] = GlobalSettings.getActiveDay()
        runCatching {
            HttpApiHelper.get("/r/s/tabs/templates", queryMap, null, false, 0, object : ResultListener<Result> {
                override fun onSuccess(result: Result) {
                    page++
                    val results = runCatching { buildResults(result.content) }.getOrDefault(mutableListOf())
                    firstPageData.clear()
                    firstPageData.addAll(results)
                    // At most one list is emitted before closing, so collectors complete after one
                    // item.
                    trySend(results)
                    channel.close()
                }

                // Completes the flow with no emission and leaves page unchanged.
                override fun onFailed(t: Result) {
                    channel.close()
                }
            })
        }.onFailure { channel.close() }
        // Keeps the flow alive until a callback or a failed request setup closes the channel.
        awaitClose { }
    }

}
