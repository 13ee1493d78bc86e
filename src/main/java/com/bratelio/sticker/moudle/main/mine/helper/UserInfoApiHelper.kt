/*
 * Merges server user info into UserCenter's cached user and posts image files to the user's avatar
 * or background upload endpoint. updateUserInfo converts a Result's content through
 * UserApiHelper.buildResult and overwrites only selected fields before saving the user back. The
 * three upload methods each build a multipart body with a single photoFile part, add a client_ver
 * param taken from the sticker pack proxy, substitute the current userId into the path and hand
 * everything to HttpApiHelper, which reports to the listener.
 */
package com.bratelio.sticker.moudle.main.mine.helper

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.api.http.UserApiHelper
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.protocol.ProtocolManager
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserInfoApiHelper {

    companion object {
        /**
         * result must be non-null, since the !! throws otherwise. If buildResult returns null,
         * nothing changes. groupId and group are written only when present and role is always
         * overwritten. contentLang is taken only when positive, so 0 keeps the old value, and
         * snsInfo fills only an empty slot. Follower counts are skipped when ignoreFollows is
         * true.
         */
        fun updateUserInfo(result: Result?, ignoreFollows: Boolean) {
            val user = UserCenter.getInstance().user
            val data = result!!.content
            val newData = UserApiHelper.buildResult(data) ?: return
            if (newData.groupId != null) {
                LiteCache.getInstance().set("remote_user_group_id", newData.groupId)
            }
            if (newData.group != null) {
                UserCenter.getInstance().setUserGroup(newData.group)
            }
            user.role = newData.role
            if (newData.contentLang>0) {
                user.contentLang = newData.contentLang
            }
            if (user.snsInfo==null) {
                user.snsInfo = newData.snsInfo
            }
            if (!ignoreFollows) {
                user.followers = newData.followers
                user.followings = newData.followings
            }
            UserCenter.getInstance().updateUser(false, user)
        }

        /**
         * Returns without calling the listener when the file is missing. An exception thrown while
         * building or posting the request is caught, and this method then does not call the
         * listener either.
         */
        fun upload(file: File, listener: ResultListener<Result>) {
            if (!file.exists()) return
            try {
                val params: MutableMap<String, Any> = LinkedHashMap()
                val version = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
                params["client_ver"] = version
                val fileBody = file.asRequestBody()
                val body = MultipartBody.Builder()
                    .setType("multipart/form-data".toMediaTypeOrNull()!!)
                    .addFormDataPart("photoFile", file.name, fileBody)
                    .build()

                Logger.d("UserInfoApiHelper", "begin post")
                // {userId} is replaced from the map. 15 * 1000L is 15000, the same value as
                // UPLOAD_TIME_OUT.
                HttpApiHelper.postBody("/r/u/users/{userId}/uploadAvatar", params, body,
                    mapOf("userId" to UserCenter.getInstance().userId),
                    false, 0, 15 * 1000L,
                    listener)
            } catch (e: Throwable) {
            }
        }


        //   /r/u/users/:userId/uploadAvatar

        fun uploadAvatar(file: File, listener: ResultListener<Result>) {
            if (!file.exists()) return
            try {
                val params: MutableMap<String, Any> = LinkedHashMap()
                val version = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
                params["client_ver"] = version
                val fileBody = file.asRequestBody()
                val body = MultipartBody.Builder()
                    .setType("multipart/form-data".toMediaTypeOrNull()!!)
                    .addFormDataPart("photoFile", file.name, fileBody)
                    .build()
                HttpApiHelper.postBody(
                    "/r/u/users/{userId}/uploadAvatar", params, body,
                    hashMapOf("userId" to UserCenter.getInstance().userId),
                    false, 0, 15 * 1000L,
                    listener
                )
            } catch (e: Throwable) {
            }
        }

        /**
         * Differs from uploadAvatar only in the path; the part is still named photoFile.
         */
        fun uploadBackground(file: File, listener: ResultListener<Result>) {
            if (!file.exists()) return
            try {
                val params: MutableMap<String, Any> = LinkedHashMap()
                val version = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode()
                params["client_ver"] = version
                val fileBody = file.asRequestBody()
                val body = MultipartBody.Builder()
                    .setType("multipart/form-data".toMediaTypeOrNull()!!)
                    .addFormDataPart("photoFile", file.name, fileBody)
                    .build()
                HttpApiHelper.postBody(
                    "/r/u/users/{userId}/uploadBackground", params, body,
                    hashMapOf("userId" to UserCenter.getInstance().userId),
                    false, 0, 15 * 1000L,
                    listener
                )
            } catch (e: Throwable) {
            }
        }
    }
}
