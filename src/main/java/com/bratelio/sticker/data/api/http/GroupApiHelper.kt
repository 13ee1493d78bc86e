/*
 * Posts a join request for the group endpoint, with the client version code as a parameter and the
 * signed-in user id as a userId header, and reports the outcome to the given listener.
 */
package com.bratelio.sticker.data.api.http

import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.protocol.ProtocolManager
import kotlin.jvm.JvmStatic

object GroupApiHelper {
    private const val JOIN_WAGROUP = "/r/g/groups/waGroup/join"

    private const val CLIENT_VER_KEY = "client_ver"

    @JvmStatic
    fun joinWAGroup(listener: ResultListener<Result>?) {
        val params = mutableMapOf<String, Any>()
        params[CLIENT_VER_KEY] =
            ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
        val header = mutableMapOf<String, String>()
        val userId = UserCenter.getInstance().userId
        header["userId"] = userId
        // With a null listener, no request is made at all.
        listener?.let { HttpApiHelper.post(JOIN_WAGROUP, params, header, listener = it) }
    }
}
