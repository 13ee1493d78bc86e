/*
 * Loads pages of suggested or followed artists from two remote paths through HttpApiHelper, parses
 * the JSON into SearchArtistEntity lists and hands them to an ArtistResultListener. Both requests
 * send the same parameters: page size, the `after` cursor (an empty string when null) and the
 * client version code. The suggest request first builds a preview list from the cached response
 * for the same path and parameters, falling back to a bundled JSON asset. It stores each
 * successful raw response back into that cache. The following request has no preview, cache or
 * fallback.
 */
package com.bratelio.sticker.pgc.api

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.data.BaseModel
import com.calrolin.common.lang.ObjectStore
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.helper.PresetAssetsHelper
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pgc.listener.ArtistResultListener
import com.bratelio.sticker.pojo.SearchArtistEntity
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx

class PgcListApiHelper {

    companion object {

        private const val TAG = "PgcListApiHelper"


        private const val CLIENT_VER_KEY = "client_ver"
        const val LIMIT = 20
        private const val DEFAULT_ARTISTS = "default_artists.json"

        const val FUNC_TAG_FOLLOWING_ARTIST = "/r/u/users/following/users"
        const val FUNC_TAG_SUGEST_ARTIST = "/r/u/users/suggest/vusers"


        /**
         * Returns whatever BaseModel.createModels yields, so callers must handle a null result as
         * well as an empty list.
         */
        internal fun buildResults(json: String?): List<SearchArtistEntity>? {
            return BaseModel.createModels(json, SearchArtistEntity::class.java)
        }

        /**
         * Tries the cached response first; the bundled default artists are added only when the
         * cache is missing, empty or parses to no entries, so the result is never null but may be
         * empty.
         */
        private fun getFallbackResponse(path: String, params: Map<String, Any?>): List<SearchArtistEntity> {
            val ret = mutableListOf<SearchArtistEntity>()
            //cache
            val cache = HttpApiHelper.loadCacheData(path, params, null, true)
            if (!TextUtilsEx.isEmpty(cache)) {
                buildResults(cache)?.let {
                    ret.addAll(it)
                }
            }

            //default
            if (CollectionUtils.isEmpty(ret)) {
                ret.addAll(loadDefaultArtistss())
            }
            return ret
        }

        /**
         * Reads the whole asset into a buffer sized by available() and parses it; any exception is
         * swallowed and yields an empty list.
         */
        fun loadDefaultArtistss(): List<SearchArtistEntity> {
            val ret = mutableListOf<SearchArtistEntity>()
            try {
                val path = PresetAssetsHelper.getPresetFilePath(DEFAULT_ARTISTS)
                val json = ObjectStore.getContext().assets.open(path).use { inputStream ->
                    val size = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    String(buffer)
                }
                buildResults(json)?.let {
                    ret.addAll(it)
                }
            } catch (_: Throwable) {
            }

            return ret
        }

        /**
         * Passes update = false, so the listener never gets onPreview and a network failure always
         * reaches onError.
         */
        fun sugestArtist(after: String? = null, listener: ArtistResultListener) {
            sugestArtist(false, after, listener)
        }

        /**
         * The parsed list is forwarded as is, possibly null, and is neither cached nor replaced by
         * a fallback on failure.
         */
        fun userFollowingSuggestArtist(after: String? = null, listener: ArtistResultListener) {
            val params = mutableMapOf<String, Any>()
            params["limit"] = LIMIT
            params["after"] = after ?: ""
            params[CLIENT_VER_KEY] = (ProtocolManager.get(StickerPackUserProxy::class.java)).ConfigLoader_getVersionCode()
            Logger.d(TAG, "after = $after")

            HttpApiHelper.get(
                    PgcListApiHelper.FUNC_TAG_FOLLOWING_ARTIST,
                    params, listener = object : ResultListener<Result> {
                override fun onSuccess(result: Result) {
                    Logger.d(TAG, result.content)

                    val list = buildResults(result.content)
                    Logger.d(TAG, list.toString())

                   listener.onSuccess(list)
                }

                override fun onFailed(result: Result) {
                    Logger.d(TAG, "result failed " + result.error)
                    listener.onError()

                }
            })
        }

        /**
         * With update = true the listener receives the cached or default list through onPreview at
         * once, and that same list again through onSuccess if the request fails. For example, with
         * 5 cached entries it gets onPreview(5 entries) and then either the fresh page or those 5
         * again. With update = false the preview is still built but only onError reports a
         * failure.
         */
        fun sugestArtist(update: Boolean, after: String? = null, listener: ArtistResultListener) {
            val params = mutableMapOf<String, Any>()
            params["limit"] = LIMIT
            params["after"] = after ?: ""
            params[CLIENT_VER_KEY] = (ProtocolManager.get(StickerPackUserProxy::class.java)).ConfigLoader_getVersionCode()
            Logger.d(TAG, "after = $after")

            // The same params map is used here and in putCacheData, so the cache lookup and the
            // cache write use the same path and parameters.
            val previewList = getFallbackResponse(PgcListApiHelper.FUNC_TAG_SUGEST_ARTIST, params)
            if (update) {
                listener.onPreview(previewList)
            }

            HttpApiHelper.get(FUNC_TAG_SUGEST_ARTIST,
                    params, null, false, 0, object : ResultListener<Result> {
                override fun onSuccess(result: Result) {
                    Logger.d(TAG, result.content)

                    // The raw content is cached even when parsing returns null, and the listener
                    // gets the parsed list unchanged.
                    val list = buildResults(result.content)
                    Logger.d(TAG, list.toString())

                    //cache
                    HttpApiHelper.putCacheData(FUNC_TAG_SUGEST_ARTIST, params, null, result.content)

                    listener.onSuccess(list)
                }

                override fun onFailed(result: Result) {
                    Logger.d(TAG, "result failed " + result.error)
                    if (update) {
                        listener.onSuccess(previewList)
                    } else {
                        listener.onError()
                    }
                }
            })
        }
    }


}
