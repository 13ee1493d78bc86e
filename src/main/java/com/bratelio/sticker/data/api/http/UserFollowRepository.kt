/*
 * Fetches one page of the users who follow a user, or whom a user follows, over HTTP and returns
 * it as a Flow. Each call builds a callbackFlow whose listener parses the response body with Moshi
 * into a list of UserFollow, sends it and closes the channel, so each collection yields at most
 * one value. The two methods differ only in the endpoint path.
 */
package com.bratelio.sticker.data.api.http

import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.protocol.ProtocolManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class UserFollowRepository {
    /**
     * Query key for the client version code sent with every request.
     */
    private val CLIENT_VER_KEY = "client_ver"

    /**
     * The after cursor is left out of the query when null, and limit defaults to 18.
     */
    fun userFollowers(userId: String, after: String? = null, limit: Int = 18):
            Flow<List<UserFollow>?> {
        return callbackFlow {
            // This is a nullable var so that awaitClose can drop this reference.
            var listener: ResultListener<Result>? = object : ResultListener<Result> {
                override fun onSuccess(result: Result) {
                    // getOrNull turns any parse exception into a null list, including the
                    // NullPointerException from !! when the body is the JSON literal null.
                    val list = kotlin.runCatching {
                        val moshi = Moshi.Builder().build()
                        Moshi.Builder()
                            .add(UserFollow::class.java, UserFollowJsonAdapter(moshi))
                            .build()
                            .adapter<List<UserFollow>>(
                                Types.newParameterizedType(
                                    List::class.java,
                                    UserFollow::class.java
                                )
                            ).fromJson(result.getContent())!!
                    }.getOrNull()
                    // null is emitted when the response can't be parsed
                    trySend(list)
                    channel.close()
                }

                override fun onFailed(result: Result?) {
                    // The channel closes without sending, so the collector sees the flow complete
                    // with no value rather than an error.
                    channel.close()
                }
            }
            // LinkedHashMap keeps insertion order. For after = null and limit = 18 it holds
            // client_ver first, then limit=18.
            val query = LinkedHashMap<String, Any>().apply {
                put(
                    CLIENT_VER_KEY,
                    ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
                )
                put("limit", limit)
                after?.let { put("after", it) }
            }
            // listener!! cannot fail here, because the listener is only cleared inside awaitClose.
            HttpApiHelper.get(
                "/r/u/users/{userId}/followers",
                query,
                hashMapOf("userId" to userId),
                false,
                0L,
                listener!!
            )
            // This suspends until a callback closes the channel or the collector cancels.
            // callbackFlow throws IllegalStateException if the block returns with the channel
            // still open.
            awaitClose {
                listener = null
            }
        }
    }

    /**
     * Same query, parsing and single-emission behaviour as userFollowers, sent to the following
     * path.
     */
    fun userFollowing(userId: String, after: String? = null, limit: Int = 18):
            Flow<List<UserFollow>?> {
        return callbackFlow {
            var listener: ResultListener<Result>? = object : ResultListener<Result> {
                override fun onSuccess(result: Result) {
                    val list = kotlin.runCatching {
                        val moshi = Moshi.Builder().build()
                        Moshi.Builder()
                            .add(UserFollow::class.java, UserFollowJsonAdapter(moshi))
                            .build()
                            .adapter<List<UserFollow>>(
                                Types.newParameterizedType(
                                    List::class.java,
                                    UserFollow::class.java
                                )
                            ).fromJson(result.getContent())!!
                    }.getOrNull()
                    // null is emitted when the response can't be parsed
                    trySend(list)
                    channel.close()
                }

                override fun onFailed(result: Result?) {
                    channel.close()
                }
            }
            val query = LinkedHashMap<String, Any>().apply {
                put(
                    CLIENT_VER_KEY,
                    ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
                )
                put("limit", limit)
                after?.let { put("after", it) }
            }
            HttpApiHelper.get(
                "/r/u/users/{userId}/following",
                query,
                hashMapOf("userId" to userId),
                false,
                0L,
                listener!!
            )
            awaitClose {
                listener = null
            }
        }
    }
}
