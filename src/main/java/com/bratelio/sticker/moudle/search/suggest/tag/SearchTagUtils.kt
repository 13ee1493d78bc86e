/*
 * Supplies search tag suggestions, either as a fixed local list or fetched from the recommends
 * endpoint and parsed from JSON. It also passes a one-shot origin marker through LiteCache.
 * requestSearchItems wraps the callback-based HTTP call in a cold Flow that emits at most one list
 * and then completes, and buildResults turns the response body into entities. saveFromWhere stores
 * the marker and getFromWhere returns it while deleting it, so each saved value is read at most
 * once.
 */
package com.bratelio.sticker.moudle.search.suggest.tag

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.utils.CollectionUtils

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val SAVE_WHERE_KEY = "search_tag_where"

object SearchTagUtils {

    private val searchTagUrl by lazy { "/r/t/tags/recommends" }

    /**
     * Parses the body as a JSON array of entities. A parse error propagates to the caller, and
     * requestSearchItems turns it into an empty list.
     */
    private fun buildResults(content: String): List<SearchTagItemEntity> {
        val type = object : TypeToken<List<SearchTagItemEntity>>() {}.type
        val entities = Gson().fromJson<List<SearchTagItemEntity>?>(
            content,
            type
        )
        CollectionUtils.removeEmpty(entities)
        return entities!!
    }



    @JvmStatic
    fun getFromWhere(): String {
        // The key is read and then deleted, so a second call after a single save finds nothing
        // stored.
        val str = LiteCache.getInstance().get(SAVE_WHERE_KEY)
        LiteCache.getInstance().del(SAVE_WHERE_KEY)
        return str
    }

    fun getSearchItems(): List<SearchTagItemEntity> {
        return listOf(
            SearchTagItemEntity().apply {
                tag = "Casey Sample"
                cover = "https://img.stickers.example/id/stickers/sticker_emotion_d9e11f639d0f654f977d66745bed586f.webp"
            },
            SearchTagItemEntity().apply {
                tag = "Jordan Example"
                cover = "https://img.stickers.example/us/stickers/sticker_pe_bd0ed0e8f1d046809b19d682badc34af.webp"
            },
            SearchTagItemEntity().apply {
                tag = "Animals"
                cover = "https://img.stickers.example/us/stickers/sticker_pe_bd0ed0e8f1d046809b19d682badc34af.webp"
            },
            SearchTagItemEntity().apply {
                tag = "Meme"
                cover = "https://img.stickers.example/us/stickers/sticker_pe_bd0ed0e8f1d046809b19d682badc34af.webp"
            }
        )
    }

    fun requestSearchItems(): Flow<List<SearchTagItemEntity>> {
        // Nothing runs until the Flow is collected, and each collection issues a fresh request.
        return callbackFlow {
            val param: MutableMap<String, Any> = mutableMapOf(
                "limit" to 10,
                "client_ver" to ConfigLoader.getInstance().versionCode,
                "day" to GlobalSettings.getActiveDay()
            )
            HttpApiHelper.get(searchTagUrl, param, null, false, 0L, object : ResultListener<Result> {

                override fun onSuccess(result: Result) {
                    val list = try {
                        buildResults(result.content)
                    } catch (e: Throwable) {
                        null
                    }
                    // On success exactly one list is sent, which is empty if parsing threw.
                    // Closing the channel then lets collectors complete.
                    trySend(list ?: arrayListOf())
                    channel.close()
                }

                override fun onFailed(result: Result?) {
                    // Failure closes the channel without sending, so collectors see the Flow end
                    // with no value.
                    channel.close()
                }

            })
            // Suspends until a callback closes the channel or the collector cancels. The empty
            // block does nothing on cancel, so the HTTP call is not aborted.
            awaitClose { }
        }
    }

    fun saveFromWhere(where: String) {
        LiteCache.getInstance().set(SAVE_WHERE_KEY, where)
    }

}
