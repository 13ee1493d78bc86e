/*
 * Exposes Tenor service calls as Flows, one method per call, and each Flow emits a single
 * response. Flow builders are cold, so the request runs each time a returned Flow is collected,
 * not when the method is called. Any exception from the call reaches the collector, because
 * nothing here catches it.
 */
package com.bratelio.sticker.data.api.http

import com.bratelio.sticker.pojo.TenorCategoriesBean
import com.bratelio.sticker.pojo.TenorSearchBean
import com.bratelio.sticker.pojo.TenorSearchSuggestion
import com.bratelio.sticker.pojo.TenorTrendingBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TenorRepository {

    /**
     * Collecting this Flow twice sends the query twice, so callers that want one request should
     * collect it only once.
     */
    fun autocomplete(q: String): Flow<TenorSearchSuggestion> = flow{
        emit(RetrofitClient.tenorService.autocomplete(q = q))
    }

    fun categories(): Flow<TenorCategoriesBean> = flow{
        emit(RetrofitClient.tenorService.categories())
    }

    /**
     * Null pos and limit are passed through unchanged to the service call.
     */
    fun search(
        q: String,
        pos: String? = null,
        limit: Int? = null
    ): Flow<TenorSearchBean> = flow {
        emit(
            RetrofitClient.tenorService.search(
                q = q,
                pos = pos,
                limit = limit
            )
        )
    }


    fun searchSuggestion(
        q: String
    ): Flow<TenorSearchSuggestion> = flow {
        // This returns the same response type as autocomplete and trendingTerms, so collectors can
        // handle all three results the same way.
        emit(
            RetrofitClient.tenorService.searchSuggestions(
                q = q
            )
        )
    }

    /**
     * Pos and limit default to null.
     */
    fun trending(
        pos: String? = null,
        limit: Int? = null,
    ): Flow<TenorTrendingBean> = flow {
        emit(
            RetrofitClient.tenorService.trending(
                pos = pos,
                limit = limit
            )
        )
    }


    fun trendingTerms(): Flow<TenorSearchSuggestion> = flow {
        emit(
            RetrofitClient.tenorService.trendingTerms()
        )
    }
}
