/*
 * Fetches one page of Telegram-linked sticker packs over HTTP and exposes the response as a flow
 * that emits one list and then closes. The request carries the page, the limit and the client
 * version. The body is parsed with a Gson that skips some fields. Packs with no telegramName are
 * dropped, and the rest are capped at limit. Any failure, whether from the request or from
 * parsing, emits an empty list instead of an error, so the paging source treats it as the end of
 * the data.
 */
package com.bratelio.sticker.moudle.main.packs.telegram.data

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.TextUtilsEx
import android.util.Log
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Repository for getting Telegram packs
 */
class TelegramPacksRepository(
    val limit: Int,
) {

    private fun buildResults(value: String): List<OnlineStickerPack> {
        // The excluded fields keep their default values in parsed packs, and a new Gson is built
        // on every call.
        val gson = GsonBuilder()
            .setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return TextUtilsEx.equalOne(
                        f.name,
                        "updateTime",
                        "author",
                        "timestamp",
                        "stickers",
                    )
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }

            })
            .create()

        val packs: List<OnlineStickerPack> =
            BaseModel.createModels(value, OnlineStickerPack::class.java, gson)
        return packs
    }

    fun getPacks(
        page: Int
    ): Flow<List<OnlineStickerPack>> = callbackFlow {
        HttpApiHelper.get(
            FUNC_PACK_RELATED,
            params = hashMapOf<String, Any>().also {
                it["limit"] = limit
                it["page"] = page
                it["client_ver"] = ConfigLoader.getInstance().versionCode
            },
            listener = object : ResultListener<Result> {
                override fun onSuccess(
                    result: Result
                ) {
                    try {
                        val packs = buildResults(result.content)

                        val filter = packs.filter {
                            it.telegramName.isNullOrEmpty().not()
                        }

                        // This caps the page even when the server returns more, e.g. with limit 20
                        // and 25 packs left after filtering, only the first 20 are sent.
                        val limited = filter.take(limit)
                        Log.d(TAG, "onSuccess: data size ${limited.size}")
                        trySend(limited)
                    } catch (t: Throwable) {
                        Log.e(TAG, "onSuccess: ${t.stackTraceToString()}")
                        trySend(emptyList())
                    }
                    // Closing after the send, on success or on a parse error, ends awaitClose so
                    // the flow completes and the collector's lastOrNull can return.
                    close()
                }

                override fun onFailed(result: Result) {
                    trySend(emptyList())
                    close()
                }
            }
        )
        // callbackFlow requires awaitClose. It keeps the producer suspended until a listener calls
        // close.
        awaitClose {}
    }

    companion object {
        const val FUNC_PACK_RELATED = "/r/p/tabs/telegram"
        private const val TAG = "TelegramPacksRepository"
    }
}
