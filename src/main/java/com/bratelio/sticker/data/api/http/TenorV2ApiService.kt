/*
 * Declares Retrofit suspend GET calls against the Tenor v2 paths featured, categories, search,
 * autocomplete, search_suggestions and trending_terms, each parameter sent as the query key named
 * in its @Query annotation. Callers normally pass only what varies, such as q, pos or limit, and
 * the companion object fills in the rest. The key comes from the StickerPackUserProxy config,
 * locale and country come from the default Locale, and client_key is the app's package name.
 * Parameters left null are omitted from the request by Retrofit, which is how optional filters
 * stay off the URL.
 */
package com.bratelio.sticker.data.api.http

import com.calrolin.common.lang.ObjectStore
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.pojo.TenorCategoriesBean
import com.bratelio.sticker.pojo.TenorSearchBean
import com.bratelio.sticker.pojo.TenorSearchSuggestion
import com.bratelio.sticker.pojo.TenorTrendingBean
import com.bratelio.sticker.protocol.ProtocolManager
import java.util.Locale
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * TENOR API V2 的定义
 */
interface TenorV2ApiService {

    /**
     * Default arguments call these helpers on every request, so a change of device locale shows up
     * without rebuilding anything, and key is a getter that asks ProtocolManager each time rather
     * than caching. currentLocale joins language and country with an underscore, so en plus US
     * gives "en_US". If either part is blank it returns null, the locale parameter is dropped, and
     * only country may still be sent.
     */
    companion object {
        // country
        fun currentCountry() = Locale.getDefault().country
        // locale
        fun currentLocale() = if (Locale.getDefault().language.isNullOrBlank()
            || Locale.getDefault().country.isNullOrBlank()
        ) null else "${Locale.getDefault().language}_${Locale.getDefault().country}"
        // client_key
        fun currentClientKey() = ObjectStore.getContext().packageName
        // apikey
        val key: String get() = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getTenorV2ApiKey()

        /**
         * Only trending uses this as its default; search defaults mediaFilter to null, so it sends
         * no media_filter unless the caller supplies one.
         */
        fun currentMediaFilter() = "gif,nanogif"
    }


    /**
     * 1. 热门
     */
    @GET("/v2/featured")
    suspend fun trending(
        @Query("key")          key: String = TenorV2ApiService.key,
        @Query("pos")          pos: String? = null,
        @Query("limit")        limit: Int? = null,
        @Query("locale")       locale: String? = currentLocale(),
        @Query("country")      country: String? = currentCountry(),
        @Query("client_key")   clientKey: String? = currentClientKey(),
        @Query("media_filter") mediaFilter: String? = currentMediaFilter(),
    ): TenorTrendingBean
    /**
     * 2.1 分类接口
     */
    @GET("/v2/categories")
    suspend fun categories(
        @Query("key")        key: String = TenorV2ApiService.key,
        @Query("locale")     locale: String? = currentLocale(),
        @Query("country")    country: String? = currentCountry(),
        @Query("client_key") clientKey: String? = currentClientKey(),
    ): TenorCategoriesBean
    /**
     * 2.2 搜索接口
     */
    @GET("/v2/search")
    suspend fun search(
        @Query("q")            q: String,
        @Query("key")          key: String = TenorV2ApiService.key,
        @Query("pos")          pos: String? = null,
        @Query("limit")        limit: Int? = 8,
        @Query("locale")       locale: String? = currentLocale(),
        @Query("country")      country: String? = currentCountry(),
        @Query("client_key")   clientKey: String? = currentClientKey(),
        @Query("random")       random: Boolean = true,
        @Query("media_filter") mediaFilter: String? = null,
        @Query("searchfilter") mSearchFilter: String? = null,
    ): TenorSearchBean
    /**
     * 2.3 搜索建议
     */
    @GET("/v2/autocomplete")
    suspend fun autocomplete(
        @Query("key")        key: String = TenorV2ApiService.key,
        @Query("q")          q: String,
        @Query("locale")     locale: String? = currentLocale(),
        @Query("country")    country: String? = currentCountry(),
        @Query("client_key") clientKey: String? = currentClientKey(),
    ): TenorSearchSuggestion
    /**
     * 3. 搜索联想词
     */
    @GET("/v2/search_suggestions")
    suspend fun searchSuggestions(
        @Query("key")        key: String = TenorV2ApiService.key,
        @Query("q")          q: String,
        @Query("locale")     locale: String? = currentLocale(),
        @Query("country")    country: String? = currentCountry(),
        @Query("client_key") clientKey: String? = currentClientKey(),
    ): TenorSearchSuggestion
    /**
     * 4. 搜索热门词
     */
    @GET("/v2/trending_terms")
    suspend fun trendingTerms(
        @Query("key")        key: String = TenorV2ApiService.key,
        @Query("locale")     locale: String? = currentLocale(),
        @Query("country")    country: String? = currentCountry(),
        @Query("client_key") clientKey: String? = currentClientKey(),
    ): TenorSearchSuggestion
}
