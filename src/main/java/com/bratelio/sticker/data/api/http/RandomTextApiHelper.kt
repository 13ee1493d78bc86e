/*
 * Fetches a list of texts from the emotion-text endpoint, sending the client version, and decodes
 * the body as a JSON string array with Moshi. The suspend form returns null on any failure. The
 * callback form runs it on the IO dispatcher and passes on the same result.
 */
package com.bratelio.sticker.data.api.http

import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.protocol.ProtocolManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RandomTextApiHelper {
    private const val CLIENT_VER_KEY = "client_ver"
    val LIST_EMMOTION_TEXT = "/r/s/stickers/list/emmotionText"

    suspend fun allRandomText(): List<String>? {
        return try {
            val res = HttpApiHelper.getSuspend(
                LIST_EMMOTION_TEXT,
                mapOf(
                    CLIENT_VER_KEY to ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
                ),
                null,
                true
            )
            // A null body throws here and is caught below, so the caller gets null.
            val json = res.content!!
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            val jsonAdapter: JsonAdapter<List<String>> =
                Moshi.Builder().build().adapter(type)
            val entity: List<String>? = jsonAdapter.fromJson(json)
            entity
        } catch (e: Throwable) {
            null
        }
    }

    fun allRandomText(callback: (List<String>?) -> Unit) {
        // The callback runs on an IO thread rather than the caller's thread, so UI work inside it
        // must switch threads.
        GlobalScope.launch(Dispatchers.IO) {
            callback(allRandomText())
        }
    }

}
