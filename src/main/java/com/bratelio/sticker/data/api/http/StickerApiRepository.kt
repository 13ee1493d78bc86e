/*
 * Fetches the suggested push payload for the user as a cold Flow that emits a single value. Each
 * collection calls HttpApiHelper.getSuspend with the client version, then decodes result.content
 * with the UserSuggestPush adapter.
 */
package com.bratelio.sticker.data.api.http

import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.squareup.moshi.Moshi
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.pojo.UserSuggestPush
import com.bratelio.sticker.pojo.UserSuggestPushJsonAdapter
import com.bratelio.sticker.protocol.ProtocolManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object StickerApiRepository {

    private const val CLIENT_VER_KEY = "client_ver"
    suspend fun fetchUserSuggestFakePush() : Flow<UserSuggestPush?> {
        // Nothing runs until the flow is collected, and each collection repeats the request.
        return flow {
            val params = mapOf(
                CLIENT_VER_KEY
                    to ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
            )
            val result = HttpApiHelper.getSuspend("/r/u/users/suggest/fakePush", params)
            // Parse errors are printed and become null, so collectors get null; errors thrown by
            // getSuspend are not caught here and reach the collector.
            val json = runCatching {
                val moshi = Moshi.Builder().build()
                UserSuggestPushJsonAdapter(moshi).fromJson(result.content)
            }.onFailure { it.printStackTrace() }.getOrNull()
            emit(json)
        }
    }
}
