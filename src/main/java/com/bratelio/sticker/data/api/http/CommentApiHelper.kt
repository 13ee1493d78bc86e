/*
 * Wraps the sticker comment endpoints in cold Flows: one posts a comment, the other fetches a
 * sticker's comments. Each collection makes one HTTP call through HttpApiHelper and emits at most
 * one value, and failures are thrown inside the flow, so collectors need a catch operator. The
 * list request builds its parameters with buildParams and parses the body with buildResults.
 */
package com.bratelio.sticker.data.api.http

import com.google.gson.GsonBuilder
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.pojo.ShowCommentBean
import com.bratelio.sticker.protocol.ProtocolManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray

object CommentApiHelper {
    private const val FUN_STICKER_COMMENTS = "/r/s/stickers/{stickerId}/comments"
    private const val FUN_SEND_STICKER_COMMENT = "/r/s/stickers/{stickerId}/comment"
    /**
     * Page size sent as limit with every comment list request.
     */
    const val LIMIT = 15
    private fun buildParams(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put(
                "client_ver",
                ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
            )
            put("limit", LIMIT)
        }
    }

    /**
     * Parses each array element with Gson. Any parse error is swallowed by runCatching, so bad
     * input returns the elements read before the failure, or an empty list if the body is not an
     * array.
     */
    private fun buildResults(content: String): MutableList<ShowCommentBean> {
        val list = mutableListOf<ShowCommentBean>()
        runCatching {
            val gsonBuilder = GsonBuilder().create()
            val jar = JSONArray(content)
            for (i in 0 until jar.length()) {
                val packBean =
                    gsonBuilder.fromJson(jar.getJSONObject(i).toString(), ShowCommentBean::class.java)
                list.add(packBean)
            }
        }
        return list
    }

    fun sendStickerComment(
        stickerId: String,
        sendStickerId: String,
        text: String?
    ): Flow<Result> {
        return flow {
            // A comment needs a target sticker and at least one of text or a sendStickerId. For
            // example, blank text with a non-blank sendStickerId passes.
            if ((text.isNullOrBlank() && sendStickerId.isBlank()) || stickerId.isBlank()) {
                throw RuntimeException("sticker or text blank")
            }
            val userId = UserCenter.getInstance().userId
            // Without a signed-in user id, the flow fails before any request is made.
            if (userId.isNullOrBlank()) {
                throw RuntimeException("sticker or text blank")
            }
            val body = hashMapOf<String, Any>(
                "userId" to UserCenter.getInstance().userId,
                "stickerId" to sendStickerId
            ).apply {
                // Null or blank text is left out of the body rather than sent empty.
                if (!text.isNullOrBlank()) {
                    put("text", text)
                }
            }
            val header = mapOf<String, String>()
            // The target sticker id goes in urlArgs under the key that matches the {stickerId}
            // path placeholder, separate from sendStickerId in the body.
            val urlArgs = hashMapOf(
                "stickerId" to stickerId
            )
            val result = HttpApiHelper.postSuspend(FUN_SEND_STICKER_COMMENT, header, body, urlArgs)
            // The result is emitted whether or not it succeeded, so callers must check it.
            emit(result)
        }
    }

    fun stickerComments(
        stickerId: String,
        checkNet: Boolean = true,
        time: Long? = null
    ): Flow<List<ShowCommentBean>> {
        return flow {
            val params = buildParams()
            // A null time leaves the parameter out of the request.
            if (time != null) {
                params["time"] = time
            }
            val urlArgs = hashMapOf(
                "stickerId" to stickerId
            )
            val result = HttpApiHelper.getSuspend(
                FUN_STICKER_COMMENTS,
                params,
                urlArgs,
                checkNet
            )
            // Only a successful response is parsed. A parse error still emits a possibly empty
            // list, but a failed request never emits.
            if (result.isSuccess) {
                val content = result.content
                val comments = buildResults(content)
                emit(comments)
            } else {
                throw RuntimeException("request fail")
            }
        }
    }

}
