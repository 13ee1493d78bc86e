/*
 * Wraps two HTTP GET endpoints as Flows built with callbackFlow, so listener callbacks become
 * emitted values. Each request is sent only when the flow is collected, because the call sits
 * inside the builder. getExpandWords parses the response as a JSON list of strings into
 * ExpandWords, or emits null on failure. getTemplates turns the response into sticker mixes that
 * carry a text material, then emits that list and closes.
 */
package com.bratelio.sticker.moudle.search.ai.generated.data

import android.text.TextUtils
import com.calrolin.common.appertizers.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.search.ai.generated.buildOnlineStickerResults
import com.bratelio.sticker.moudle.search.ai.generated.model.ExpandWords
import com.bratelio.sticker.pojo.OnlineStickerMix
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val TAG = "SearchAiGeneratedReposi"
class SearchAiGeneratedRepository {

    suspend fun getExpandWords(keyword: String): Flow<ExpandWords?> = callbackFlow {
        var listener: ResultListener<Result>? = object : ResultListener<Result> {
            override fun onSuccess(result: Result) {
                runCatching {
                    Logger.d(TAG, "getExpandWords onSuccess: ${result.content}")
                    val words = Moshi.Builder().build().adapter<List<String>>(
                        Types.newParameterizedType(
                            List::class.java,
                            String::class.java
                        )
                    ).fromJson(result.content)
                    // A JSON body of null parses to null words, so null is sent here too.
                    trySend(words?.let { ExpandWords(it) })
                }.onFailure {
                    trySend(null)
                }
            }

            override fun onFailed(result: Result?) {
                trySend(null)
            }

        }
        // The endpoint is asked for at most 8 words for this keyword and client version code.
        HttpApiHelper.get(
            "/r/s/stickerStyles/tabs/aiExpandWords",
            hashMapOf(
                "client_ver" to ConfigLoader.getInstance().versionCode,
                "keyword" to keyword,
                "limit" to 8
            ), listener = listener!!
        )
        // Neither callback closes the channel, so this flow stays open after its value until the
        // collector cancels. Only then is the listener reference cleared.
        awaitClose {
            listener = null
        }
    }

    suspend fun getTemplates(keyword: String,limit:Int=-1,page:Int=1): Flow<List<OnlineStickerMix>> =
        callbackFlow {
            val listener = object : ResultListener<Result> {

                override fun onFailed(result: Result?) {
                    trySend(ArrayList())
                    channel.close()
                }

                override fun onSuccess(result: Result) {
                    Logger.d(TAG, "getTemplates onSuccess: ${result.content}")
                    // Shuffling before distinctBy means a random copy of each duplicate id is
                    // kept. Any parse error yields an empty list.
                    val stickers = runCatching {
                        buildOnlineStickerResults(result.content)
                            .shuffled()
                            .distinctBy { it.id }
                    }.getOrNull() ?: ArrayList()
                    // Stickers with no template, or with no material equal to "text", are dropped.
                    // Only the first text material is paired.
                    val newMixes = stickers.mapNotNull { sticker ->
                        sticker.stickerTemplate?.materials
                            ?.find { TextUtils.equals(it.material, "text") }
                            ?.let { OnlineStickerMix(sticker, it,keyword) }
                    }.shuffled()
                    val mixes = ArrayList<OnlineStickerMix>().apply { addAll(newMixes) }

                    // The request always asks for 18 items, and limit only picks between these
                    // branches. With the default of -1 and 10 mixes, 4 are sent. Any other value
                    // sends all 10.
                    if(limit==-1){
                        trySend(mixes.take(4))
                    }else{
                        trySend(mixes)
                    }

                    channel.close()
                }

            }
            HttpApiHelper.get(
                "/r/s/stickerStyles/tabs/aiTemplates", hashMapOf(
                    "keyword" to keyword, "limit" to 18, "page" to
                            page
                ), listener = listener
            )
            // The block suspends here until a callback closes the channel or the collector
            // cancels.
            awaitClose {
                channel
            }
        }
}
