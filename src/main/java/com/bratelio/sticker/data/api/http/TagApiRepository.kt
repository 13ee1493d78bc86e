/*
 * Fetches hot search tags and trending searches as cold Flows that each emit one Moshi-parsed list
 * of strings. A parse error prints its stack trace and emits null, and a JSON null body emits an
 * empty list. The request runs only when the flow is collected, and errors from getSuspend reach
 * the collector.
 */
package com.bratelio.sticker.data.api.http

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.http.HttpApiHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object TagApiRepository {

    /**
     * limit is sent as a query parameter, and each collection of the returned Flow sends a new
     * request.
     */
    suspend fun fetchSearchHotTagList(limit: Int = 10) : Flow<List<String>?> = flow {
        val params = mapOf(
            "limit" to limit
        )

        val result = HttpApiHelper.getSuspend("/r/search/hotTagList", params)

        val list = runCatching {
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            val adapter = Moshi.Builder().build().adapter<List<String>>(type)

            adapter.fromJson(result.content) ?: emptyList()
        }.getOrElse {
            it.printStackTrace()
            null
        }
        emit(list)
    }

    suspend fun fetchSearchTrendsList(limit: Int = 10) : Flow<List<String>?> = flow {
        val params = mapOf(
            "limit" to limit
        )

        val result = HttpApiHelper.getSuspend("/r/search/trendsList", params)

        val list = runCatching {
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            val adapter = Moshi.Builder().build().adapter<List<String>>(type)

            adapter.fromJson(result.content) ?: emptyList()
        }.getOrElse {
            it.printStackTrace()
            null
        }
        emit(list)
    }
}
