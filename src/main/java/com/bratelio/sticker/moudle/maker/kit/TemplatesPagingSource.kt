/*
 * Pages template stickers from "/r/s/tabs/templates" for Paging 3. load turns the "refresh" key
 * into a first-page fetch with no cursor. Any other key is sent as the "after" cursor. When a full
 * page of 18 arrives, the last sticker's id becomes the next key. fetch also keeps a page counter
 * that resets on a null key and advances after each successful response, so loads must run in
 * order.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.os.SystemClock
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.TextUtilsEx

class TemplatesPagingSource : PagingSource<String, OnlineSticker>() {
    /**
     * State shared across fetch calls and sent as the "page" parameter.
     */
    var page = 1
    override fun getRefreshKey(state: PagingState<String, OnlineSticker>): String {
        // Every refresh restarts from the first page, whatever position was last viewed.
        return "refresh"
    }

    /**
     * Lets Paging accept the same key more than once, since each refresh uses "refresh".
     */
    override val keyReuseSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, OnlineSticker> {
        try {
            val key = params.key
            val isRefresh = key == "refresh"
            val realKey = if (isRefresh) null else key
            // fetch returns null on a failed request, so this throws and the catch below turns it
            // into LoadResult.Error.
            val stickerList = fetch(realKey, isRefresh)!!
            val lastSticker = stickerList.lastOrNull()
            // Fewer than 18 items ends paging. For example, 12 items gives a null next key.
            val nextPageKey = if (stickerList.size >= 18 && lastSticker != null) {
                lastSticker.id
            } else {
                null
            }
            // The previous key is null, so the list only grows by appending.
            return LoadResult.Page(stickerList, null, nextPageKey)
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
    }

    suspend fun fetch(key: String?, isFirstPage: Boolean): List<OnlineSticker>? {
        SystemClock.elapsedRealtime()
        AnalysisManager.sendEvent("Api_Sticker_Request")

        // Only a null key resets the counter; a cursor key continues from the current page.
        if (key == null) {
            page = 1
        }

        val params: MutableMap<String, Any?> = mutableMapOf()
        params["limit"] = 18
        params["anim"] = 0
        var lang = ConfigLoader.getInstance().contentLang
        params["lang"] = lang
        if (key != null) {
            params["after"] = key
        }
        params["page"] = page
        params["client_ver"] = ConfigLoader.getInstance().versionCode
        params["day"] = GlobalSettings.getActiveDay()

        val result = HttpApiHelper.getSuspend(
                "/r/s/tabs/templates",
                params,
                null,
                isFirstPage,
                0L) as Result

        if (result.isSuccess) {
            AnalysisManager.sendEvent("Api_Sticker_Request_Succ")
            val exclusionStrategy: ExclusionStrategy = object : ExclusionStrategy {
                override fun shouldSkipClass(aClass: Class<*>?): Boolean {
                    return false
                }

                override fun shouldSkipField(fieldAttributes: FieldAttributes): Boolean {
                    // The fields updateTime, author and area are left out when parsing.
                    return TextUtilsEx.equalOne(fieldAttributes.name, "updateTime", "author", "area")
                }
            }
            val gson = GsonBuilder()
                    .setExclusionStrategies(exclusionStrategy)
                    .create()
            val list: MutableList<OnlineSticker>? = BaseModel.createModels(result.content, OnlineSticker::class.java, gson)
            // Null entries are removed in place. A null or empty list is returned as it is.
            list?.takeIf { it.isNotEmpty() }?.let { stickers ->
                val iterator = stickers.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next == null) {
                        iterator.remove()
                    }
                }
            }
            // The counter advances only on success, so a failed request is retried with the same
            // page number.
            page++
            return list
        } else {
            AnalysisManager.sendEvent("Api_Sticker_Request_Failed")
        }
        // A null result signals failure to load.
        return null
    }
}
