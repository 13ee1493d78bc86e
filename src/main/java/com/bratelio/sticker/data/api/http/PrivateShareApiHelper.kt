/*
 * Calls two private-share endpoints for sticker packs, each sending the client version from
 * StickerPackUserProxy through ProtocolManager. Link generation posts a pack id and decodes the
 * reply with the Moshi adapter for PrivateShareGenerateResult. Password access fetches a pack and
 * hands the body to buildResults, which parses it with Gson. Both suspend functions return null
 * instead of throwing when the request or the parsing fails.
 */
package com.bratelio.sticker.data.api.http

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.data.BaseModel
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.squareup.moshi.Moshi
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.TextUtilsEx

object PrivateShareApiHelper {
    private const val CLIENT_VER_KEY = "client_ver"
    private const val FUNC_PACK_PRIVATE_LINK = "/r/p/packs/{packId}/privateLink"
    private const val FUNC_PACK_PRIVATE_ACCESS = "/r/p/packs/{resId}/privateAccess"

    /**
     * 获取分享链接
     */
    suspend fun generatePackPrivateLink(packId: String): PrivateShareGenerateResult? {
        return try {
            // The last map supplies packId under the same key as the {packId} placeholder in the
            // path constant.
            val res = HttpApiHelper.postSuspend(
                FUNC_PACK_PRIVATE_LINK,
                mapOf(
                    CLIENT_VER_KEY to ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
                ),
                null,
                mapOf("packId" to packId)
            )
            // A body that fails to decode, such as one lacking url, password or type, gives null
            // through getOrNull rather than reaching the outer catch.
            runCatching {
                PrivateShareGenerateResultJsonAdapter(Moshi.Builder().build())
                    .fromJson(res.content)
            }.getOrNull()

        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 通过密码访问私有资源
     */
    suspend fun privateAccessPack(resId: String, password: String): OnlineStickerPack? {
        return try {
            // The password travels with client_ver in the first map, and resId is keyed to match
            // the {resId} placeholder.
            val result = HttpApiHelper.getSuspend(
                FUNC_PACK_PRIVATE_ACCESS,
                mapOf(
                    CLIENT_VER_KEY to ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode(),
                    "password" to password
                ),
                mapOf("resId" to resId),
                false
            )
            buildResults(result.content)
        } catch (e: Throwable) {
            null
        }
    }

    fun buildResults(json: String?): OnlineStickerPack? {
        val gson = GsonBuilder()
            .setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }

                // Each field name is checked against updateTime, author, timestamp and stickers; a
                // true result makes Gson leave that field out, so it keeps whatever value
                // OnlineStickerPack gives it when unset.
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return TextUtilsEx.equalOne(
                        f.name,
                        "updateTime",
                        "author",
                        "timestamp",
                        "stickers"
                    )
                }
            }).create()
        return BaseModel.createModel(json, OnlineStickerPack::class.java, gson)
    }
}
