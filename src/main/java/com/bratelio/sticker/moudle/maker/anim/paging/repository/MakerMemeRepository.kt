/*
 * Fetches one batch of meme entities from a remote list endpoint and hands it back as a Flow. Each
 * collection builds the query (limit, optional tag, client version, active day) and issues a GET
 * through HttpApiHelper. Its callback is bridged into the flow: success parses the body with
 * buildResults and emits one list, failure emits nothing, and both paths then close the flow.
 */
package com.bratelio.sticker.moudle.maker.anim.paging.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.maker.anim.entity.MakerMemeEntity
import com.bratelio.sticker.utils.CollectionUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class MakerMemeRepository {

    var page = 1

    /**
     * Each collector starts its own request, and the flow emits at most one list before
     * completing.
     */
    fun loadMemeList(tag: String? = null): Flow<List<MakerMemeEntity>> = callbackFlow<List<MakerMemeEntity>> {
        Logger.d(TAG, "load start")
        val params = mutableMapOf<String, Any>()
        params["limit"] = LIMIT
        // A null or empty tag leaves the key out, so the request is untagged.
        if (!tag.isNullOrEmpty()) params["tag"] = tag
        params["client_ver"] = ConfigLoader.getInstance().versionCode
        params["day"] = GlobalSettings.getActiveDay()
        Logger.d(TAG, "load get")
        // A failure to start the request is ignored; the flow then stays open until collection stops.
        runCatching {
            HttpApiHelper.get(TAB_EMOJI, params, null, false, 0, object : ResultListener<Result> {
                override fun onFailed(result: Result) {
                    Logger.d(TAG, "load onFailed error = ${result.msg} ${result.error}")
                    close()
                }

                override fun onSuccess(result: Result) {
                    Logger.d(TAG, "load onSuccess")
                    // A parse failure becomes an empty list, so the collector still gets one
                    // emission instead of an error.
                    val resultEntities = try {
                        buildResults(result.content)
                    } catch (e: Throwable) {
                        mutableListOf<MakerMemeEntity>()
                    }
                    Logger.d(TAG, "return emoji data = ${resultEntities.size}")
                    trySend(resultEntities)
                    close()
                }
            })
        }
        // Suspends until a callback calls close() or collection is cancelled; callbackFlow
        // requires this, because the block returns before the callback fires.
        awaitClose {

        }
    }

    /**
     * Gson builds a mutable list from the JSON array, and that same list is passed to
     * CollectionUtils.removeEmpty and returned.
     */
    fun buildResults(jsonStr: String): List<MakerMemeEntity> {
        val type = object : TypeToken<List<MakerMemeEntity>>() {}.type
        val result: MutableList<MakerMemeEntity> = Gson().fromJson(jsonStr, type)
        CollectionUtils.removeEmpty(result)
        return result
    }

    companion object {
        private const val TAG = "EmojiRepository"
        const val TAB_EMOJI = "/r/s/stickers/list/memes"
        const val LIMIT = 50
    }
}
