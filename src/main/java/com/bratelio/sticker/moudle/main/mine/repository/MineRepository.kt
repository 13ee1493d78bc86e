/*
 * Fetches the current user's downloaded or published stickers over HTTP and exposes each request
 * as a Flow that emits at most one parsed list. Each flow builds query parameters (client version,
 * limit, active day and an optional "after" value) and passes a callback listener to
 * HttpApiHelper.get. On success, the JSON body is parsed into OnlineSticker objects by a Gson that
 * skips some fields by name, and the channel is closed. A failure, or the placeholder user id
 * "fake_id", closes the flow without emitting.
 */
package com.bratelio.sticker.moudle.main.mine.repository

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.data.BaseModel
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

private const val TAG = "MineRepository"
private const val CLIENT_VER_KEY = "client_ver"

object MineRepository {

    /**
     * Parses JSON into packs with a Gson that ignores any field named updateTime, author,
     * timestamp or stickers on every class, so those fields keep their default values after
     * parsing.
     */
    private fun buildPacksResults(json: String?): List<OnlineStickerPack> {
        val gson = GsonBuilder()
            .setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return TextUtilsEx.equalOne(f.name, "updateTime", "author", "timestamp", "stickers")
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            })
            .create()
        return BaseModel.createModels(json, OnlineStickerPack::class.java, gson)
    }

    /**
     * Fields named updateTime, author or area are ignored during parsing on every class, including
     * nested sticker objects.
     */
    private fun buildStickerResults(json: String): List<OnlineSticker> {
        val gson = GsonBuilder()
            .setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return TextUtilsEx.equalOne(f.name, "updateTime", "author", "area")
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            })
            .create()
        val stickers = BaseModel.createModels(json, OnlineSticker::class.java, gson)
        // Null elements are removed in place, so [a, null, b] becomes [a, b] and callers never
        // receive null stickers.
        if (!stickers.isNullOrEmpty()) {
            val iter = stickers.iterator()
            while (iter.hasNext()) {
                if (null == iter.next()) iter.remove()
            }
        }
        // The logged size counts the stickers left after null removal.
        Logger.d(TAG, "buildResults: ${stickers!!.size}")
        return stickers
    }

    /**
     * The placeholder id "fake_id" is mapped to null, so the flows treat it the same as a missing
     * user.
     */
    val userIdFilterFake: String?
        get() = if (UserCenter.getInstance().userId == "fake_id") null else UserCenter.getInstance().userId


    /**
     * Collectors receive a single list on success and nothing on failure. The after value is sent
     * only when it is non-null, and limit defaults to 18.
     */
    fun getDownloadStickers(after: String? = null, limit: Int = 18): Flow<List<OnlineSticker>> = callbackFlow {
        var listener: ResultListener<Result>? = object : ResultListener<Result> {
            override fun onSuccess(result: Result) {
                Logger.d(TAG, "resultCollections: ${result.content}")
                val rr = buildStickerResults(result.content)
                Logger.d(TAG, "resultCollections rr: $result")
                // The result of trySend is not checked. Because the channel closes right after,
                // collectors see at most this one emission.
                trySend(rr)
                channel.close()
            }

            override fun onFailed(result: Result?) {
                channel.close()
            }

        }
        val userId = userIdFilterFake
        // With no usable user id, no request is made and the flow completes empty.
        if (userId == null) channel.close() else HttpApiHelper.get(
            "/r/u/users/$userId/downloaded/stickers",
            buildMap {
                put(CLIENT_VER_KEY, ConfigLoader.getInstance().versionCode)
                put("limit", limit)
                put("day", GlobalSettings.getActiveDay())
                after?.let {
                    put("after", it)
                }
            },
            listener = listener!!
        )
        // awaitClose keeps the callbackFlow suspended until a callback closes the channel or the
        // collector cancels. It then clears the local listener reference.
        awaitClose {
            listener = null
        }
    }

    /**
     * Works the same way as getDownloadStickers, but requests the user's published stickers path.
     */
    fun getPublishedStickers(after: String? = null, limit: Int = 18): Flow<List<OnlineSticker>> = callbackFlow {
        var listener: ResultListener<Result>? = object : ResultListener<Result> {
            override fun onSuccess(result: Result) {
                Logger.d(TAG, "resultCollections: ${result.content}")
                val rr = buildStickerResults(result.content)
                Logger.d(TAG, "resultCollections rr: $result")
                trySend(rr)
                channel.close()
            }

            override fun onFailed(result: Result?) {
                channel.close()
            }
        }
        val userId = userIdFilterFake
        if (userId == null) channel.close() else HttpApiHelper.get(
            "/r/u/users/$userId/published/stickers",
            buildMap {
                put(CLIENT_VER_KEY, ConfigLoader.getInstance().versionCode)
                put("limit", limit)
                put("day", GlobalSettings.getActiveDay())
                after?.let {
                    put("after", it)
                }
            },
            listener = listener!!
        )
        // Suspends until a callback closes the channel or the collector cancels, then clears the
        // listener reference.
        awaitClose {
            listener = null
        }
    }

}
