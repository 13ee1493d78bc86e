/*
 * Fetches one page of recommended online stickers over HTTP and returns only those not already
 * saved locally. loadOnlineList wraps the callback-based HttpApiHelper.get in a callbackFlow. On
 * success, the response body goes through buildResults (Gson parsing plus null removal), then
 * distinct, then filterNotInLocal, and the resulting list is sent once before the channel closes.
 * On failure a single null is sent instead.
 */
package com.bratelio.sticker.pack.update.data

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val TAG = "RecommendStickerReposit"

class RecommendStickerRepository {
    private fun buildResults(json: String): List<OnlineSticker> {
        val builder = GsonBuilder()
        val set = builder.setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipClass(aClass: Class<*>?): Boolean {
                return false
            }

            override fun shouldSkipField(f: FieldAttributes): Boolean {
                // Skips any field whose name TextUtilsEx.equalOne matches against updateTime,
                // author or area, so those fields keep their defaults on parsed stickers.
                return TextUtilsEx.equalOne(f.name, "updateTime", "author", "area")
            }
        }).create()
        val onlineStickers = BaseModel.createModels(json, OnlineSticker::class.java, set)
        // Null entries are removed in place through the iterator, so callers never see null
        // elements.
        if (!onlineStickers.isNullOrEmpty()) {
            val iterator = onlineStickers.iterator()
            while (iterator.hasNext()) {
                val sticker = iterator.next()
                if (sticker == null) {
                    iterator.remove()
                }
            }
        }
        // The !! here throws if createModels returned null rather than a list.
        Logger.d(TAG, "buildResults: ${onlineStickers!!.size}")
        return onlineStickers
    }

    private fun filterNotInLocal(onlineList: List<OnlineSticker>): List<OnlineSticker> {
        if (onlineList.isEmpty()) {
            return ArrayList()
        }

        val presentList = LocalStickerHelper.loadAllLocalStickers()
        val showList = ArrayList<OnlineSticker>()
        for (os in onlineList) {
            var add = true
            // A sticker counts as local when the list holds "<id>.webp"; for example, id 42 is
            // dropped if "42.webp" is present. The !! throws if loadAllLocalStickers returns null.
            if (presentList!!.contains("${os.id}.webp")) {
                add = false
            }
            if (add) {
                showList.add(os)
            }
        }

        return showList
    }

    suspend fun loadOnlineList(refresh: Boolean): Flow<List<OnlineSticker>?> {
        return callbackFlow {
            var callback: ResultListener<Result>? = object : ResultListener<Result> {
                override fun onFailed(result: Result?) {
                    // Failure sends null, which differs from the empty list a success with nothing
                    // new would send.
                    trySend(null)
                    channel.close()
                }

                override fun onSuccess(result: Result?) {
                    val os = buildResults(result!!.content)
                    Logger.d(TAG, "onSuccess: $os")
                    Logger.d(TAG, "loadRecommendSticker: api finish load ")
                    if (null != os) {
                        // Duplicates are removed by OnlineSticker equality before the local filter
                        // runs.
                        val d = os.distinct()
                        d.apply {
                            trySend(filterNotInLocal(d))
                        }
                    }
                    // Closing right after the single send ends collection and triggers awaitClose.
                    channel.close()
                }
            }
            val params = hashMapOf<String, Any>()
            // The query always asks for page 1 with a limit of 18.
            params["limit"] = 18
            params["anim"] = 0
            params["lang"] = ConfigLoader.getInstance().getContentLang()
            params["page"] = 1
            params["day"] = GlobalSettings.getActiveDay()
            params["client_ver"] = ConfigLoader.getInstance().getVersionCode()
            callback?.let { HttpApiHelper.get("/r/s/tabs/news", params, listener = it) }
            awaitClose {
                //取消的时候不取消请求
                callback = null
            }
        }
    }

}
