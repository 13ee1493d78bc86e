/*
 * Fetches input suggestions for a search keyword as a cold Flow that turns one HTTP callback into
 * one emission. Collecting the flow starts the request. Whichever listener method fires sends a
 * single list, and then closes the channel so the flow completes. The list is empty on failure, on
 * bad JSON or when there are no results.
 */
package com.bratelio.sticker.moudle.search.input.suggest.data

import com.calrolin.common.appertizers.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class InputSuggestRepository {

    fun getWords(keyword: String): Flow<List<String>> {
        return callbackFlow {
            // Asks the server for at most 10 suggestions for the keyword, and tags the request
            // with the app's version code.
            HttpApiHelper.get(FUNC_INPUT_SUGGEST,
                hashMapOf("input" to keyword, "limit" to 10, "client_ver" to ConfigLoader.getInstance().versionCode),
                listener = object : ResultListener<Result> {
                    override fun onFailed(result: Result) {
                        Logger.d(TAG, "onFailed: ${result.msg}")
                        trySend(ArrayList())
                        channel.close()
                    }

                    override fun onSuccess(result: Result) {
                        runCatching {
                            // The response body is read as a JSON array of strings, with a new
                            // Moshi instance built on each success.
                            val type = Types.newParameterizedType(MutableList::class.java, String::class.java)
                            val adapter: JsonAdapter<List<String>> = Moshi.Builder().build().adapter(type)
                            val parsed = adapter.fromJson(result.content)
                            if (parsed.isNullOrEmpty()) {
                                trySend(ArrayList())
                            } else {
                                trySend(parsed)
                            }
                            channel.close()
                        }.onFailure {
                            // Parsing failed: emit an empty list and finish the flow
                            trySend(ArrayList())
                            channel.close()
                        }
                    }
                })
            // callbackFlow needs awaitClose. Without it the producer block would return before the
            // listener runs, and the flow would fail.
            awaitClose {
                channel
            }
        }
    }

    companion object {
        private const val TAG = "InputSuggestRepository"
    }
}
