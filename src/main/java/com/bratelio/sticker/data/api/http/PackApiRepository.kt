/*
 * Turns the callback-based pack list loader into a Flow: each collection starts one load of the
 * trending tabs list, and a success emits one triple (success flag, cache flag, packs) before the
 * flow ends.
 */
package com.bratelio.sticker.data.api.http

import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.pojo.OnlineStickerPack
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object PackApiRepository {
    fun fetchTabsTrending(
        portal: String, action: String,
        cover: Boolean, checkNet: Boolean
    ): Flow<Triple<Boolean, Boolean, List<OnlineStickerPack>>> {
        return callbackFlow {
            PackApiHelper.loadOnlinePackList(
                portal, action, cover, checkNet, "/r/p/tabs/trendings", null, null, 0,
                false,
                object : ApiCallback<OnlineStickerPack> {
                    override fun onSuccess(
                        success: Boolean,
                        cache: Boolean,
                        infoFeeds: List<OnlineStickerPack>
                    ) {
                        success.also {
                            // trySend does not suspend, so the result can be sent from the
                            // callback; closing right after means collectors get this one value
                            // and then complete.
                            trySend(Triple(success, cache, infoFeeds))
                            channel.close()
                        }
                    }

                    override fun onFailed(infoFeeds: List<OnlineStickerPack>?, error: String?) {
                        // A failure ends the flow with this Throwable, which collectors see as an
                        // exception; a null error gives it a null message.
                        channel.close(Throwable(error))
                    }

                    override fun onPreview(preview: List<OnlineStickerPack>) {
                        // previews are not emitted
                    }

                },
            )
            // Keeps the producer open until a callback closes the channel; callbackFlow throws if
            // the block ends without awaitClose.
            awaitClose {
            }
        }

    }
}
