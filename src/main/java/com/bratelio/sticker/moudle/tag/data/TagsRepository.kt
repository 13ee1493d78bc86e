/*
 * Fetches online stickers for tag-based screens from several HTTP endpoints and turns each JSON
 * reply into a list of OnlineSticker. Each Flow function builds its request parameters, passes a
 * one-shot ResultListener to HttpApiHelper, and sends a single list before closing the flow: the
 * parsed stickers on success, or an empty list on failure. Every reply is parsed by buildResults,
 * so all endpoints share the same field exclusions and empty-entry filtering. Paging is by page
 * number on most endpoints and by an after cursor on the tabs endpoint.
 */
package com.bratelio.sticker.moudle.tag.data

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.data.BaseModel
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.net.URLEncoder

object TagsRepository {
    /**
     * Deserializes jsonStr through BaseModel.createModels with a Gson that has a custom exclusion
     * strategy. After parsing, CollectionUtils.removeEmpty is run on the list, and that same list
     * is returned.
     */
    fun buildResults(jsonStr: String): List<OnlineSticker> {
        val stickers =
            BaseModel.createModels(jsonStr, OnlineSticker::class.java, GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    // The match is by field name alone, so a field called updateTime, author or
                    // area is skipped in every class, nested ones included, and keeps its default
                    // value.
                    return TextUtilsEx.equalOne(f.name, "updateTime", "author", "area")
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false
                }
            })
                .create())
        CollectionUtils.removeEmpty(stickers)
        return stickers
    }

    /**
     * Flow wrapper around the callback overload below; the list sent depends only on whether the
     * listener reports success or failure.
     */
    fun getStickers4Tags(page: Int, tags: ArrayList<String>): Flow<List<OnlineSticker>> = callbackFlow {
        val listener = object : ResultListener<Result> {
            override fun onFailed(res: Result) {
                // Failure is reported as an empty list rather than an exception, so collectors
                // cannot tell "no results" from "request failed".
                trySend(arrayListOf())
                close()
            }

            override fun onSuccess(res: Result) {
                val stickers = buildResults(res.content)
                trySend(stickers)
                close()
            }
        }
        getStickers4Tags(page, tags, listener)
        // callbackFlow needs awaitClose to keep the producer open until a listener calls close();
        // without it the builder throws once the block returns.
        awaitClose { channel }
    }

    /**
     * Builds the query string by hand because the tags parameter repeats once per tag, which a
     * single map key cannot hold.
     */
    fun getStickers4Tags(page: Int, tags: ArrayList<String>, listener: ResultListener<Result>) {
        val query = StringBuilder()

        query.append("?")
        query.append("limit=18")
        query.append("&page=$page")
        query.append("&client_ver=${ConfigLoader.getInstance().versionCode}")

        // Sorting makes the URL independent of tag order, e.g. ["b", "a"] gives &tags=a&tags=b.
        // Each tag is form-encoded, so "cat dog" becomes cat+dog.
        tags.sorted().forEach {
            query.append("&tags=${URLEncoder.encode(it, "UTF-8")}")
        }

        HttpApiHelper.get(
            "/r/s/stickers/list/multiAITag$query",
            listener = listener
        )
    }

    fun getMyTagStickers(page: Int): Flow<List<OnlineSticker>> = callbackFlow {
        val listener = object : ResultListener<Result> {
            override fun onFailed(res: Result) {
                trySend(arrayListOf())
                close()
            }

            override fun onSuccess(res: Result) {
                val stickers = buildResults(res.content)
                trySend(stickers)
                close()
            }
        }
        // The user id is read when the flow starts collecting and is placed into the path without
        // encoding.
        val id = UserCenter.getInstance().userId

        val api = "/r/u/users/${id}/tagStickers"
        val map = hashMapOf<String, Any?>()
        map["page"] = page
        map["client_ver"] = ConfigLoader.getInstance().versionCode
        HttpApiHelper.get(api, map, listener = listener)
        awaitClose { channel }
    }

    fun getStickers4AiTagStickerSearch(page: Int, tag: String): Flow<List<OnlineSticker>> = callbackFlow {
        val listener = object : ResultListener<Result> {
            override fun onFailed(res: Result) {
                trySend(arrayListOf())
                close()
            }

            override fun onSuccess(res: Result) {
                val stickers = buildResults(res.content)
                trySend(stickers)
                close()
            }
        }
        // The parameters match getStickers4TagsTab except that the tag goes under "keyword" and
        // the path differs.
        val map = hashMapOf<String, Any?>()
        map["keyword"] = tag
        map["lang"] = ConfigLoader.getInstance().contentLang
        map["limit"] = 18
        map["page"] = page
        map["anim"] = 0
        map["day"] = GlobalSettings.getActiveDay()
        HttpApiHelper.get(
            "/r/s/stickers/list/aiTagSearch",
            map,
            listener = listener
        )
        awaitClose { channel }
    }

    fun getStickers4TagsTab(page: Int, tag: String): Flow<List<OnlineSticker>> = callbackFlow {
        val listener = object : ResultListener<Result> {
            override fun onFailed(res: Result) {
                trySend(arrayListOf())
                close()
            }

            override fun onSuccess(res: Result) {
                val stickers = buildResults(res.content)
                trySend(stickers)
                close()
            }
        }

        val map = hashMapOf<String, Any?>()
        map["tag"] = tag

        map["lang"] = ConfigLoader.getInstance().contentLang
        map["limit"] = 18
        map["page"] = page
        map["anim"] = 0
        map["day"] = GlobalSettings.getActiveDay()
        HttpApiHelper.get(
            "/r/s/stickers/list/tags/tab",
            map,
            listener = listener
        )
        awaitClose { channel }
    }

    fun getTabsSticker(tag: String, after: String?): Flow<List<OnlineSticker>> = callbackFlow {
        val listener = object : ResultListener<Result> {
            override fun onFailed(res: Result) {
                trySend(arrayListOf())
                close()
            }

            override fun onSuccess(res: Result) {
                val stickers = buildResults(res.content)
                trySend(stickers)
                close()
            }
        }

        val map = hashMapOf<String, Any?>()
        // A null cursor is sent as an empty string rather than being left out of the query.
        map["after"] = after ?: ""
        map["client_ver"] = ConfigLoader.getInstance().versionCode
        map["limit"] = 18
        map["anim"] = 0

        map["tag"] = tag
        map["lang"] = ConfigLoader.getInstance().contentLang
        HttpApiHelper.get(
            "/r/t/tabs/stickers",
            map,
            listener = listener
        )
        awaitClose { channel }
    }
}
