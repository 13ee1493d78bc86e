/*
 * Models an online bookmark parsed from and written to JSON, plus helpers that act on it.
 * Subscription state lives in LiteCache under a key built from the id: subscribe stores true and
 * calls the bookmark API, unsubscribe only stores false locally, and isSubscribed reads the value
 * back. Follow state and author type come from authorInfo. toJson builds a fresh Moshi adapter on
 * each call.
 */
package com.bratelio.sticker.pojo

import com.calrolin.common.litecache.LiteCache
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.bratelio.sticker.data.api.http.BookmarkApiHelper
import com.bratelio.sticker.helper.UserHelper

@JsonClass(generateAdapter = true)
data class OnlineBookmark(
    val id: String = "",
    val name: String = "",
    val state: Long? = null,
    val stickerCount: Long = 0,
    val subscribeCount: Long = 0,
    val authorInfo: OnlineBookmarkAuthorInfo? = null,
    val allowSearch: Long? = null,  //是否允许被搜索
    val createTime: Long? = null,
    val updateTime: Long? = null,
    val previews: List<OnlineBookmarkSticker> = ArrayList(),
    val shortId: String? = null,
    // 订阅状态，保存在实体中
    var subscribeStatus: Int = 0,
) {

    /**
     * The callback gets true straight after the follow call, without waiting for any result from
     * UserHelper.
     */
    fun followUser(function: ((Boolean) -> Unit)?) {
        UserHelper.followUser(authorInfo?.id, "BookMarkDetail")
        function?.invoke(true)
    }

    fun subscribe(function: ((Boolean) -> Unit)?) {
        LiteCache.getInstance().set(getLocalSubscribeStatusKey(), true)
        BookmarkApiHelper.subscribeBookmark(id)
        function?.invoke(true)
    }

    fun unsubscribe(function: ((Boolean) -> Unit)?) {
        LiteCache.getInstance().set(getLocalSubscribeStatusKey(), false)
        function?.invoke(true)
    }

    /**
     * subscribe, unsubscribe and isSubscribed all use this key, so they agree only for the same
     * id.
     */
    private fun getLocalSubscribeStatusKey(): String {
        return "bookmark:online_bookmark_subscribe_status:$id"
    }

    val authorTypeName: String
        // 用户或者VUser
        get() {
            // A missing authorInfo is treated like a non-artist, so it also gives "User".
            return if (authorInfo == null || !authorInfo.isArtist) {
                "User"
            } else {
                "VUser"
            }
        }

    val isFollowed: Boolean
        get() = UserHelper.isFollowed(authorInfo?.id)

    val isSubscribed: Boolean
        get() {
            // Returns false when neither subscribe nor unsubscribe has stored a value for this id.
            return LiteCache.getInstance().getBoolean(getLocalSubscribeStatusKey(), false)
        }

    fun toJson():String {
       // Any serialization error is swallowed and turned into an empty string.
       return try {
            val moshiBuild = Moshi.Builder().build()
            val adapter = OnlineBookmarkJsonAdapter(moshiBuild)
            adapter.toJson(this)
        } catch (e: Exception) {
            ""
        }
    }

}
