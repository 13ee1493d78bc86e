/*
 * Wraps the bookmark ("collection") HTTP endpoints: paged loading of bookmark lists and of one
 * bookmark's stickers, subscribing, adding and deleting stickers, creating a bookmark, fetching
 * one bookmark's detail and a user's bookmarks. Paged loads are keyed by a portal string, and the
 * three synchronized collections hold their state. sQueryQueue admits one request per portal at a
 * time. getLastPageId turns the stored cursor into query arguments, and the response listeners
 * clear the portal from the queue and store the next cursor and page. Mutations come in pairs: a
 * suspend function does the request and folds every error into false or null, and an overload
 * launches it on GlobalScope and reports a Boolean to an optional lambda. When the network fails,
 * lists fall back to the HTTP cache and then to a bundled asset.
 */
package com.bratelio.sticker.data.api.http

import android.util.Pair
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.data.BaseModel
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.TaskHelper
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.calrolin.uc.UserCenter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.helper.PresetAssetsHelper
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pojo.OnlineBookmark
import com.bratelio.sticker.pojo.OnlineBookmarkJsonAdapter
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object BookmarkApiHelper {
    private val TAG = "Api.Collections"

    /**
     * Each template is sent together with a pathParams map whose keys match the braced names. The
     * stickers, add and delete paths are the same string and differ only by HTTP method (GET,
     * POST, DELETE with body). Detail and create likewise share one path, as GET and POST.
     */
    private const val FUNC_BOOKMARK_LIST = "/r/b/tabs/list"
    private const val FUNC_BOOKMARK_DETAIL = "/r/b/bookmarks/{bookmarkId}"
    private const val FUNC_BOOKMARK_STICKERS = "/r/b/bookmarks/{bookmarkId}/stickers"
    private const val FUNC_BOOKMARK_SUBSCRIBE = "/r/b/bookmarks/{bookmarkId}/subscribe"
    private const val FUNC_BOOKMARK_ADD_STICKERS = "/r/b/bookmarks/{bookmarkId}/stickers"
    private const val FUNC_BOOKMARK_CREATE = "/r/b/bookmarks/{bookmarkId}"
    private const val FUNC_BOOKMARK_DELETE_STICKERS = "/r/b/bookmarks/{bookmarkId}/stickers"
    private const val FUNC_BOOKMARK_USER_COLLECTION = "/r/b/tabs/user/{userId}"
    private const val CLIENT_VER_KEY = "client_ver"
    private const val DEFAULT_BOOKMARKS = "default_collections.json"
    /**
     * Page size sent as "limit"; a response with at least this many items counts as having another
     * page.
     */
    private const val COUNT_LIMIT = 18

    /**
     * Per-portal "after" cursor: the id of the last item of the previous page, or "end" once a
     * short page or a failed refresh has been seen.
     */
    internal val sQueryIndex = Collections.synchronizedMap(HashMap<String, String>())
    /**
     * Per-portal number of the next page to request, starting at 1.
     */
    internal val sPageIndex = Collections.synchronizedMap(HashMap<String, Int>())
    /**
     * Portals with a request in flight; add() returning false makes a second concurrent load for
     * the same portal return without any callback.
     */
    internal val sQueryQueue = Collections.synchronizedSet(HashSet<String>())

    /**
     * A null or blank input gives an empty list, and so does any parse error, including a JSON
     * null that trips the !!. Success is a list decoded with OnlineBookmarkJsonAdapter registered
     * for OnlineBookmark.
     */
    internal fun buildOnlineBookmarkResults(content: String?): List<OnlineBookmark> {
        if (content.isNullOrBlank()) return mutableListOf()
        return try {
            val moshiBuilder = Moshi.Builder()
            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(MutableList::class.java, OnlineBookmark::class.java)
            moshiBuilder.add(OnlineBookmark::class.java, OnlineBookmarkJsonAdapter(moshi)).build().adapter<List<OnlineBookmark>>(
                type
            ).fromJson(content)!!
        } catch (e: Throwable) { mutableListOf() }
    }


    /**
     * Parses stickers with Gson through BaseModel.createModels, skipping fields named updateTime
     * and timestamp; the sticker-page listener below uses its own Gson that skips updateTime and
     * area instead.
     */
    internal fun buildOnlineStickerResults(content: String?): List<OnlineSticker> {
        return BaseModel.createModels(
            content, OnlineSticker::class.java,
            GsonBuilder()
                .setExclusionStrategies(object : ExclusionStrategy {
                    override fun shouldSkipField(f: FieldAttributes): Boolean {
                        return TextUtilsEx.equalOne(f.name, "updateTime", "timestamp")
                    }

                    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                        return false
                    }
                }).create()
        )
    }

    /**
     * Tries the cached response for this path and query first. Only if that parses to nothing does
     * it add the bundled default list, so the result is empty only when both sources fail.
     */
    internal fun getFallbackBookmarks(path: String, query: Map<String, Any?>): MutableList<OnlineBookmark> {
        val jsonBookmarks = HttpApiHelper.loadCacheData(path, query, null, true)
        return mutableListOf<OnlineBookmark>().apply {
            if (!TextUtilsEx.isEmpty(jsonBookmarks)) {
                addAll(buildOnlineBookmarkResults(jsonBookmarks))
            }
            if (CollectionUtils.isEmpty(this)) {
                addAll(loadDefaultBookmarks())
            }
        }
    }

    /**
     * Refresh, or no stored cursor, restarts at ("", 1). Otherwise it returns the stored pair,
     * e.g. ("b17", 2) after a first page whose last id was "b17". A failed refresh stores "end"
     * without a page number, giving ("end", null), which callers stop on before the page is used.
     */
    private fun getLastPageId(portal: String, refresh: Boolean): Pair<String, Int?> {
        return if (sQueryIndex[portal] == null || refresh) Pair("", 1) else {
            Pair(sQueryIndex[portal], sPageIndex[portal])
        }
    }


    /**
     * 订阅 Collection
     */
    fun subscribeBookmark(bookmarkId: String, function: ((Boolean) -> Unit)? = null) {
        // The result lambda runs on the IO dispatcher thread, not the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            val ok = subscribeBookmark(bookmarkId)
            function?.invoke(ok)
        }
    }

    /**
     * 订阅 Collection
     */
    private suspend fun subscribeBookmark(bookmarkId: String): Boolean {
        try {
            // A user id equal to "fake_id" returns false before any request is built.
            if (UserCenter.getInstance().getUserId() == "fake_id")return false
            if (bookmarkId.isBlank()) return false
            val pathParams = mapOf("bookmarkId" to bookmarkId)
            val queryArgs = mutableMapOf<String, Any?>().apply {
                put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
            }
            val data = mutableMapOf<String, Any?>().apply {
                put("userId", UserCenter.getInstance().getUserId())
            }
            val result = HttpApiHelper.postSuspend(
                FUNC_BOOKMARK_SUBSCRIBE, queryArgs, data, pathParams
            )
            // Any exception, including one from the version lookup, also ends as false, so callers
            // cannot tell a server rejection from a local error.
            return result.isSuccess
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * 添加 Collection 贴纸
     */
    fun addStickers(
        bookmarkId: String,
        stickerIds: MutableList<String>,
        function: ((Boolean) -> Unit)? = null
    ) {
        // The outer coroutine runs on the default dispatcher, the request on IO, and the lambda
        // back on the default dispatcher.
        GlobalScope.launch {
            val ok = withContext(Dispatchers.IO) { addStickers(bookmarkId, stickerIds) }
            function?.invoke(ok)
        }
    }

    /**
     * 添加 Collection 贴纸
     */
    suspend fun addStickers(bookmarkId: String, stickerIds: MutableList<String>): Boolean {
        try {
            // An empty id list or a blank bookmark id returns false without a request.
            if (stickerIds.isEmpty() || bookmarkId.isBlank()) return false
            val pathParams = mapOf("bookmarkId" to bookmarkId)
            val queryArgs = mutableMapOf<String, Any?>().apply {
                put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
            }
            // The body is a bare JSON array of sticker ids, e.g. ["a","b"], sent as UTF-8 JSON.
            val array = JSONArray()
            stickerIds.forEach {
                array.put(it)
            }
            val body = array.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            val result = HttpApiHelper.postBodySuspend(
                FUNC_BOOKMARK_ADD_STICKERS, queryArgs, body, pathParams
            )
            return result.isSuccess
        } catch (e: Throwable) {
            return false
        }
    }


    /**
     * 删除 Collection 贴纸
     */
    fun deleteStickers(
        bookmarkId: String,
        stickerIds: MutableList<String>,
        function: ((Boolean) -> Unit)? = null
    ) {
        GlobalScope.launch {
            val ok = withContext(Dispatchers.IO) { deleteStickers(bookmarkId, stickerIds) }
            function?.invoke(ok)
        }
    }

    /**
     * 删除 Collection 贴纸
     */
    suspend fun deleteStickers(bookmarkId: String, stickerIds: MutableList<String>): Boolean {
        try {
            if (stickerIds.isEmpty() || bookmarkId.isBlank()) return false
            val pathParams = mapOf("bookmarkId" to bookmarkId)
            val queryArgs = mutableMapOf<String, Any?>().apply {
                put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
            }
            val array = JSONArray()
            stickerIds.forEach {
                array.put(it)
            }
            val body = array.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            // The same id-array body as addStickers, sent with DELETE on the same path.
            val result = HttpApiHelper.deleteBodySuspend(
                FUNC_BOOKMARK_DELETE_STICKERS, queryArgs, body, pathParams
            )
            return result.isSuccess
        } catch (e: Throwable) {
            return false
        }
    }


    /**
     * 加载默认 Collection
     */
    fun loadDefaultBookmarks(): MutableList<OnlineBookmark> {
        // Any failure (missing asset, read error, bad JSON) leaves the returned list empty instead
        // of throwing.
        return mutableListOf<OnlineBookmark>().apply {
            try {
                val bookmarks = PresetAssetsHelper.getPresetFilePath(DEFAULT_BOOKMARKS)
                val tmp = ObjectStore.getContext().assets.open(bookmarks)
                // The buffer is sized by available() and filled by a single read call; the stream
                // is closed by use.
                val buffer = tmp.use { ByteArray(it.available()).also { b -> it.read(b) } }
                // Decoded with the platform default charset.
                val result = String(buffer)
                addAll(buildOnlineBookmarkResults(result))
            } catch (e: Throwable) {
                // Ignored
            }
        }
    }

    /**
     * 加载在线 Collection 信息
     */
    suspend fun loadOnlineBookmarkInfo(bookmarkId: String): OnlineBookmark? {
        return try {
            val pathParams = mapOf("bookmarkId" to bookmarkId)
            val queryArgs = mutableMapOf<String, Any?>().apply {
                put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
            }
            val result =
                HttpApiHelper.getSuspend(FUNC_BOOKMARK_DETAIL, queryArgs, pathParams, false)
            // A non-success result gives null, and so does any exception; a success body is
            // decoded as a single bookmark object.
            if (result.isSuccess) {
                val adapter = OnlineBookmarkJsonAdapter(Moshi.Builder().build())
                return adapter.fromJson(result.content!!)
            }
            return null
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 请求在线 Collection
     */
    fun loadOnlineBookmarkList(
        portal: String,
        action: String,
        refresh: Boolean,
        forcePreview: Boolean,
        callback: ApiCallback<OnlineBookmark>?
    ) {
        // From here every exit has to remove the portal from sQueryQueue: the "end" branch, both
        // listener callbacks and the outer catch all do.
        if (!sQueryQueue.add(portal)) return
        val pagerValue = getLastPageId(portal, refresh)
        // A non-refresh load after the last page reports an empty success with hasMore false and
        // sends no request.
        if (!refresh && TextUtilsEx.equals(pagerValue.first, "end")) {
            callback?.onSuccess(false, false, emptyList())
            sQueryQueue.remove(portal)
            return
        }
        val queryArgs = mutableMapOf<String, Any?>().apply {
            put("limit", COUNT_LIMIT)
            // The first page sends no "after" (the cursor is "") but does send page=1; later pages
            // send both.
            if (!TextUtilsEx.isEmpty(pagerValue.first)) put("after", pagerValue.first)
            if (pagerValue.second != null) put("page", pagerValue.second)
            put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
        }
        // Only this list query carries "day"; the sticker query does not.
        queryArgs["day"] = ProtocolManager.get(StickerPackUserProxy::class.java).GlobalSettings_getActiveDay()
        Logger.d(
            TAG,
            "loadOnlineBookmarkList: $FUNC_BOOKMARK_LIST; param=$queryArgs"
        )
        try {
            AnalysisManager.sendEvent("Api_Bookmark_Request")
            if (!TextUtilsEx.equals(action, "onPull")) {
                AnalysisManager.sendEvent("Api_List_OnLoad_Request")
            } else {
                // Stores the current time before sending the event. The first pull, with nothing
                // stored, reports duration "0"; later pulls report listTimeGroup of the gap since
                // the previous pull.
                val cache = LiteCache.getInstance()
                val key = "last_pull_time"
                val last = cache.getLong(key, 0)
                val now = System.currentTimeMillis()
                cache.set(key, now)
                val duration = if (last == 0L) 0L else now - last
                val params = StickerStats.newParams().with(
                    "duration",
                    if (duration == 0L) "0" else StickerStats.listTimeGroup(duration)
                ).build()
                AnalysisManager.sendEvent("Api_List_OnPull_Request", params)
            }

            // 是否发送预览数据
            if (refresh && !forcePreview) {
                // Uses the same queryArgs as the live request, so the cached entry read here is
                // the one for this exact query; it falls back to the bundled defaults when the
                // cache is empty.
                val previewBookmarks: List<OnlineBookmark> = getFallbackBookmarks(
                    FUNC_BOOKMARK_LIST, queryArgs
                )
                if (!CollectionUtils.isEmpty(previewBookmarks)) {
                    // The preview is posted as a separate task with delay argument 20; exceptions
                    // thrown by onPreview are swallowed so they cannot reach the request code.
                    TaskHelper.exec({
                        try {
                            AnalysisManager.sendEvent("Api_Pack_Request_Preview_Succ")
                            callback?.onPreview(previewBookmarks)
                        } catch (e: Throwable) {
                            // Ignored
                        }
                    }, 20)
                }
            }

            // 开启网络请求，并缓存
            HttpApiHelper.get(
                FUNC_BOOKMARK_LIST, queryArgs, null,
                !TextUtilsEx.equals("onPull", action),
                listener = object : ResultListener<Result> {
                    override fun onFailed(result: Result) {
                        AnalysisManager.sendEvent("Api_Bookmark_Request_Online_Failed")
                        // If the portal is no longer queued, the response is dropped, so one
                        // request is never handled twice.
                        if (!sQueryQueue.remove(portal)) return
                        // A failed refresh marks the portal "end" and still reports success with
                        // hasMore false and the fallback list. A failed next-page load reports
                        // onFailed and keeps the cursor, so the same page can be retried.
                        if (refresh) {
                            sQueryIndex[portal] = "end"
                            callback?.onSuccess(true, false, getFallbackBookmarks(FUNC_BOOKMARK_LIST, queryArgs))
                        } else {
                            Logger.e(TAG, "loadOnlineBookmarkList 1: ${result.msg}")
                            callback?.onFailed(emptyList(), result.msg)
                        }
                    }

                    override fun onSuccess(result: Result) {
                        AnalysisManager.sendEvent("Api_Bookmark_Request_Online_Succ")
                        if (!sQueryQueue.remove(portal)) return
                        try {
                            val bookmarks = buildOnlineBookmarkResults(result.content)
                            // Example: 18 bookmarks with last id "x" give hasMore true, after "x"
                            // and page 1 becoming 2. Five bookmarks give "end", and so does an
                            // unparsable body, because it parses to an empty list.
                            val hasMore = CollectionUtils.count(bookmarks) >= COUNT_LIMIT
                            val after = if (hasMore) bookmarks[CollectionUtils.count(
                                bookmarks
                            ) - 1].id else "end"
                            sQueryIndex[portal] = after
                            // The page stored is the one just requested plus one.
                            sPageIndex[portal] = pagerValue.second!! + 1
                            callback?.onSuccess(refresh, hasMore, bookmarks)
                        } catch (e: Throwable) {
                            Logger.e(TAG, "loadOnlineBookmarkList 0: ", e)
                            callback?.onFailed(emptyList(), e.message)
                        }
                    }
                })
        } catch (e: Throwable) {
            Logger.e(TAG, "loadOnlineBookmarkList: ", e)
            sQueryQueue.remove(portal)
            callback?.onFailed(emptyList(), e.message)
        }
    }


    /**
     * 请求在线 Collection 贴纸
     */
    fun loadOnlineBookmarkStickers(
        portal: String,
        action: String,
        refresh: Boolean,
        forcePreview: Boolean,
        bookmarkId: String,
        callback: ApiCallback<OnlineSticker>?
    ) {
        // Shares sQueryIndex, sPageIndex and sQueryQueue with loadOnlineBookmarkList, so a portal
        // string used for both loaders shares one cursor and one in-flight flag.
        if (!sQueryQueue.add(portal)) return
        val pagerValue = getLastPageId(portal, refresh)
        if (!refresh && TextUtilsEx.equals(pagerValue.first, "end")) {
            callback?.onSuccess(false, false, emptyList())
            sQueryQueue.remove(portal)
            return
        }
        val queryArgs = mutableMapOf<String, Any?>().apply {
            put("limit", COUNT_LIMIT)
            if (!TextUtilsEx.isEmpty(pagerValue.first)) put("after", pagerValue.first)
            if (pagerValue.second != null) put("page", pagerValue.second)
            put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
        }
        val pathParams = mapOf("bookmarkId" to bookmarkId)
        Logger.d(
            TAG,
            "loadOnlineBookmarkList: $FUNC_BOOKMARK_STICKERS; param=$queryArgs; placeholders=$pathParams"
        )
        try {
            AnalysisManager.sendEvent("Api_Bookmark_Stickers_Request")
            HttpApiHelper.get(
                FUNC_BOOKMARK_STICKERS, queryArgs, pathParams,
                !TextUtilsEx.equals("onPull", action), 0,
                object : ResultListener<Result> {
                    override fun onFailed(result: Result) {
                        AnalysisManager.sendEvent("Api_Bookmark_Stickers_Request_Failed")
                        if (!sQueryQueue.remove(portal)) return
                        // A failed refresh marks the portal "end" and reports success with
                        // stickers parsed from the cached response for the same query and bookmark
                        // id.
                        if (refresh) {
                            sQueryIndex[portal] = "end"
                            callback?.onSuccess(
                                true, false, buildOnlineStickerResults(
                                    HttpApiHelper.loadCacheData(FUNC_BOOKMARK_STICKERS, queryArgs, pathParams)
                                )
                            )
                        } else {
                            Logger.e(TAG, "loadOnlineBookmarkList 1: ${result.msg}")
                            callback?.onFailed(emptyList(), result.msg)
                        }
                    }

                    override fun onSuccess(result: Result) {
                        AnalysisManager.sendEvent("Api_Bookmark_Stickers_Request_Succ")
                        if (!sQueryQueue.remove(portal)) return
                        try {
                            val stickers = mutableListOf<OnlineSticker>()
                            // This parser skips updateTime and area; timestamp is kept, unlike in
                            // buildOnlineStickerResults.
                            val gson = GsonBuilder()
                                .setExclusionStrategies(object : ExclusionStrategy {
                                    override fun shouldSkipField(f: FieldAttributes): Boolean {
                                        return TextUtilsEx.equalOne(
                                            f.name, "updateTime", "area"
                                        )
                                    }

                                    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                                        return false
                                    }
                                }).create()
                            stickers.clear()
                            stickers += BaseModel.createModels(
                                result.content, OnlineSticker::class.java, gson
                            )
                            // Same cursor rule as the bookmark list: a full page of 18 keeps the
                            // last sticker id as the cursor, and fewer store "end".
                            val hasMore = CollectionUtils.count(stickers) >= COUNT_LIMIT
                            val after = if (hasMore) stickers[CollectionUtils.count(
                                stickers
                            ) - 1].id else "end"
                            callback?.onSuccess(refresh, hasMore, stickers)
                            sQueryIndex[portal] = after
                            sPageIndex[portal] = pagerValue.second!! + 1
                        } catch (e: Throwable) {
                            Logger.e(TAG, "loadOnlineBookmarkList 0: ", e)
                            callback?.onFailed(emptyList(), e.message)
                        }
                    }
                })
        } catch (e: Throwable) {
            Logger.e(TAG, "loadOnlineBookmarkList: ", e)
            sQueryQueue.remove(portal)
            callback?.onFailed(emptyList(), e.message)
        }
    }


    /**
     * 创建 Collection
     */
    fun createBookmark(onlineId: String, name: String, function: ((Boolean) -> Unit)? = null) {
        GlobalScope.launch {
            // Success means the server reported success and its body parsed to a non-null
            // bookmark.
            val ok = withContext(Dispatchers.IO) { createBookmark(onlineId, name) } != null
            function?.invoke(ok)
        }
    }

    /**
     * 创建 Collection
     */
    suspend fun createBookmark(onlineId: String, name: String): OnlineBookmark? {
        try {
            // A user id equal to "fake_id" returns null without a request.
            if (UserCenter.getInstance().getUserId() == "fake_id") return null
            // The body carries the same id that fills the path, allowSearch 1, the name, and
            // authorInfo with the current user's id and name, plus avatar only when photoUrl is
            // not blank, and the content language.
            val data = HashMap<String, Any?>().apply {
                put("id", onlineId)
                put("allowSearch", 1)
                put("name", name)
                val json = JSONObject()
                json.put("id", UserCenter.getInstance().getUserId())
                json.put("name", UserCenter.getInstance().getUser().name)
                if (!UserCenter.getInstance().getUser().photoUrl.isNullOrBlank())
                    json.put("avatar", UserCenter.getInstance().getUser().photoUrl)
                put("authorInfo", json)
                put(
                    "contentLang", ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getContentLang()
                )
            }
            val queryArgs = mutableMapOf<String, Any?>().apply {
                put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
            }
            val pathParams = mapOf("bookmarkId" to onlineId)
            val result = HttpApiHelper.postSuspend(
                FUNC_BOOKMARK_CREATE, queryArgs, data, pathParams
            )
            // A success body is decoded as the created bookmark; a failure, a null body or any
            // exception gives null.
            if (result.isSuccess) {
                val adapter = OnlineBookmarkJsonAdapter(Moshi.Builder().build())
                return adapter.fromJson(result.content!!)
            }
            return null
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * Appends the id to the LiteCache array named "<operate>_collection_ids", e.g.
     * "report_collection_ids", skipping ids already present; OTHER is ignored.
     */
    fun operateOnlineBookmark(id: String, action: BookmarkOperate) {
        GlobalScope.launch(Dispatchers.IO) {
            if (action == BookmarkOperate.OTHER) return@launch
            val key = action.operate + "_collection_ids"
            val collection = LiteCache.getInstance().getArray(key)
            if (!collection.contains(id)) {
                LiteCache.getInstance().appendArray(key, id)
            }
        }
    }

    /**
     * Returns a mutable copy of the same cached array that operateOnlineBookmark writes to.
     */
    fun getOperateOnlineBookmark(action: BookmarkOperate): MutableList<String> {
        val key = action.operate + "_collection_ids"
        return LiteCache.getInstance().getArray(key).toMutableList()
    }

    /**
     * The operate string is the prefix of the LiteCache key.
     */
    enum class BookmarkOperate(val operate: String) {
        REPORT("report"),
        OTHER("other")
    }


    /**
     * Blocks the calling thread for the whole request; the result is the same as
     * loadOnlineBookmarkInfo, null on any failure.
     */
    @Throws(InterruptedException::class)
    fun loadOnlineBookmarkInfoForJavaSync(bookmarkId: String): OnlineBookmark? {
        return runBlocking { loadOnlineBookmarkInfo(bookmarkId) }
    }

    /**
     * 获取用户 Collection
     */
    suspend fun getUserBookmark(userId: String, listener: ResultListener<Result>) {
        // Always asks for a first page: "after", "page" and "day" are empty strings, and no
        // per-portal paging state is read or written. The raw result goes straight to the caller's
        // listener.
        val queryArgs = HashMap<String, Any>().apply {
            put("after", "")
            put("limit", COUNT_LIMIT)
            put("page", "")
            put("day", "")
            put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getVersionCode())
        }
        HttpApiHelper.get(
            FUNC_BOOKMARK_USER_COLLECTION,
            queryArgs,
            hashMapOf("userId" to userId),
            listener = listener
        )
    }
}
