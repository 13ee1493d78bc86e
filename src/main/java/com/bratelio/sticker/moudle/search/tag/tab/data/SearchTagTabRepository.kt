/*
 * Wraps the callback-based HttpApiHelper request for tag search in a cold Flow that emits exactly
 * one list, then completes. A success response is parsed with Moshi and OnlineStickerAdapter into
 * SearchTagTabEntity items, while a failure or a parse error yields an empty list, so callers
 * never see an exception from these two paths.
 */
package com.bratelio.sticker.moudle.search.tag.tab.data

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.search.tag.tab.model.OnlineStickerAdapter
import com.bratelio.sticker.moudle.search.tag.tab.model.SearchTagTabEntity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SearchTagTabRepository {
    companion object {
        private const val TAG = "SearchTagTabRepository"
    }
    fun getTags(
        keyword: String,
        limit: Int = 6,
        page: Int = 1
    ): Flow<List<SearchTagTabEntity>> =
        callbackFlow {
            // Both callbacks send a single list and then close the channel, which ends the flow
            // and lets lastOrNull in the paging source return.
            val listener: ResultListener<Result> = object : ResultListener<Result> {
                override fun onFailed(result: Result?) {
                    // A failed request turns into an empty list, which the paging source treats as
                    // the last page.
                    trySend(arrayListOf())
                    channel.close()
                }

                override fun onSuccess(result: Result) {
                    val content = result.content
                    // 使用自定义适配器
                    val moshi = Moshi.Builder()
                        .add(OnlineStickerAdapter())
                        .build()
                    // Builds the List<SearchTagTabEntity> type at runtime, because Moshi needs it
                    // to parse a JSON array of entities.
                    val packageListType = Types.newParameterizedType(
                        List::class.java, SearchTagTabEntity::class.java
                    )
                    // Parse failures are logged and replaced with an empty list, so bad JSON ends
                    // paging quietly instead of raising.
                    val list = runCatching {
                        moshi.adapter<List<SearchTagTabEntity>>(packageListType).fromJson(content)
                    }.onFailure {
                        Log.d(TAG, "onSuccess: ${it.stackTraceToString()}")
                    }.getOrNull() ?: arrayListOf()
                    trySend(list)
                    channel.close()
                }
            }
            // Sends keyword, limit, page and the configured content language as query parameters
            // to the tag search endpoint.
            HttpApiHelper.get(
                FUN_SEARCH_TAG,
                hashMapOf(
                    "keyword" to keyword,
                    "limit" to limit,
                    "page" to page,
                    "lang" to ConfigLoader.getInstance().contentLang
                ),
                listener = listener
            )
            // Keeps the callbackFlow open until one of the callbacks closes the channel.
            awaitClose { }
        }

}
