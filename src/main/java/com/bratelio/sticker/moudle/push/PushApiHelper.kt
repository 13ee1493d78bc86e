/*
 * Reports a push token to the server for the current user through an HTTP PUT, but only when a
 * locally cached flag marks the user as existing. The user id fills the path, the client version
 * goes in a separate parameter map, and the token and content language go in the form body.
 */
package com.bratelio.sticker.moudle.push

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.protocol.ProtocolManager
import okhttp3.FormBody

object PushApiHelper {
    private const val TAG = "PushApi"
    /**
     * The {userId} segment is paired with the "userId" entry put into the paths map below.
     */
    private const val NEW_TOKEN_FUNCTION = "/r/u/users/{userId}/token"

    @JvmStatic
    fun reportNewToken(token: String?) {
        if (token == null) return
        // The flag defaults to false, so a missing entry also stops the report.
        if (!LiteCache.getInstance().getBoolean("key_user_existed", false)) {
            Logger.d(TAG, "user not exist , task stop .")
            return
        }
        val param = mapOf("client_ver" to ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
        val formBuilder = FormBody.Builder()
            .add("token", token)
            .add("contentLang", ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getContentLang().toString())
        val listener: ResultListener<Result> = object : ResultListener<Result> {
            override fun onSuccess(result: Result?) {
                Logger.d(TAG, "new token success")
            }

            override fun onFailed(result: Result?) {
                Logger.d(TAG, "new token failed " + result?.getCode())
            }
        }
        val paths: MutableMap<String, String> = HashMap(1)
        paths["userId"] = UserCenter.getInstance().getUserId()
        // The listener only logs the outcome, so a failed report is not retried here.
        HttpApiHelper.put(NEW_TOKEN_FUNCTION, param, formBuilder.build(), paths, 10000L, listener)
    }
}
