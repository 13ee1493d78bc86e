/*
 * Fetches sticker-maker text styles from the style-templates endpoint and parses the JSON into
 * MakerStyleEntity lists. Each successful fetch replaces the instance's preloadData and advances
 * its page counter, so a paging source can serve that list on its next load. The companion keeps a
 * process-wide styleList, filled once in the background through cacheInstance, from which callers
 * draw shuffled or random Material items.
 */
package com.bratelio.sticker.moudle.maker.repository

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.maker.data.MakerStyleEntity
import com.bratelio.sticker.moudle.maker.data.MakerStyleTypeAdapter
import com.bratelio.sticker.utils.CollectionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch
import java.util.Collections

class StyleListRepository {

    /**
     * Replaced as a whole, under its own lock, by each successful fetch; the paging source checks
     * it to decide whether to fetch.
     */
    val preloadData = mutableListOf<MakerStyleEntity>()

    /**
     * Page number sent with the next request. It is reset to 1 when after is null and incremented
     * on each success; e.g. a null-after call sends page=1 and leaves 2 for a following call with
     * a non-null after.
     */
    var page = 1

    private fun buildResults(json: String): MutableList<MakerStyleEntity> {
        // The anonymous TypeToken subclass keeps the generic list type, so Gson can build a
        // MutableList with each element read by MakerStyleTypeAdapter.
        val listType = object : TypeToken<MutableList<MakerStyleEntity>>() {}.type
        val styles: MutableList<MakerStyleEntity> = GsonBuilder()
            .registerTypeAdapter(MakerStyleEntity::class.java, MakerStyleTypeAdapter()).create()
            .fromJson(json, listType)
        CollectionUtils.removeEmpty(styles)
        return styles
    }

    fun loadMakerStyleList(after: String? = null): Flow<List<MakerStyleEntity>> {
        // Emits at most one list and then completes. Success sends the parsed styles and closes,
        // while failure closes without sending, so callers using last() or lastOrNull() must
        // handle an empty flow.
        return callbackFlow {
            val url = TAB_STYLE
            val params = mutableMapOf<String, Any>(
                "limit" to LIMIT,
                "anim" to 0,
            )
            after?.let {
                params["after"] = after
            }
            if (after == null) page = 1
            params["page"] = page
            params["client_ver"] = ConfigLoader.getInstance().getVersionCode()
            params["day"] = GlobalSettings.getActiveDay()
            runCatching {
                HttpApiHelper.get(url, params, null, false, 0L, object : ResultListener<Result> {

                    override fun onSuccess(result: Result) {

                        page++
                        val listData = runCatching { buildResults(result.content) }.getOrNull()
                            ?: mutableListOf()
                        synchronized(preloadData) {
                            preloadData.clear()
                            preloadData.addAll(listData)
                        }
                        trySend(listData)
                        channel.close()
                    }

                    override fun onFailed(result: Result) {
                        channel.close()
                    }
                })
            }
            // Keeps the callbackFlow open until one of the callbacks closes the channel.
            awaitClose {  }
        }
    }

    fun loadNoStyle(): List<MakerStyleEntity> {
        val noStyle =
            "[{\"id\":\"no_style\",\"content\":\"{\\\"material\\\":\\\"text\\\",\\\"text\\\":\\\"\\\",\\\"region\\\":{\\\"scale\\\":1,\\\"cx\\\":256,\\\"cy\\\":256,\\\"rotation\\\":0},\\\"textStyle\\\":{\\\"fontSize\\\":52,\\\"fontFamily\\\":\\\"Anton\\\",\\\"align\\\":\\\"center\\\",\\\"textColor\\\":{\\\"mode\\\":\\\"solid\\\",\\\"colors\\\":[\\\"#ffffff\\\"]},\\\"stroke\\\":\\\"#000000\\\",\\\"strokeWidth\\\":1,\\\"textShadow\\\":{\\\"dx\\\":0,\\\"dy\\\":0,\\\"color\\\":\\\"#00000000\\\",\\\"radius\\\":0}}}\",\"thumb\":\"https://img.cdn.example/stickerStyles/ff7a19c484f2081cb8af61480d77cee5.webp\"}]"
        return buildResults(noStyle)
    }

    companion object {

        const val TAB_STYLE = "/r/s/stickerStyles/tabs/templates"
        const val LIMIT = 50
        const val NO_STYLE_ID = "no_style"

        private const val TAG = "StyleListRepository"

        /**
         * Shared cache read by the static getters and filled only by preloadStyleList.
         */
        internal val styleList = ArrayList<MakerStyleEntity>()

        /**
         * Instance used by preloadStyleList; its fetches advance its own page counter and replace
         * its own preloadData.
         */
        internal val cacheInstance = StyleListRepository()

        @JvmStatic
        fun getPreloadStyleItems(): List<Material> {
            Collections.shuffle(styleList)
            synchronized(styleList) {
                return styleList.map { it.content }
            }
        }

        @JvmStatic
        fun getRandomPreloadStyleItem(): Material {
            Collections.shuffle(styleList)
            synchronized(styleList) {
                // Returns a clone rather than the cached Material; an empty cache falls back to
                // Material.randomText().
                return styleList.randomOrNull()?.content?.clone() ?: Material.randomText()
            }
        }

        @JvmStatic
        fun preloadStyleList() {
            synchronized(styleList) {
                if (styleList.isNotEmpty()) return
            }
            GlobalScope.launch(Dispatchers.IO) {
                // Passes an empty string rather than null, so page is not reset and an empty after
                // parameter is sent; lastOrNull yields null when the fetch fails.
                val styles = cacheInstance.loadMakerStyleList("").lastOrNull()
                // Only a non-empty result replaces the cache, so after a failed or empty fetch the
                // cache stays empty and a later call tries again.
                if (!styles.isNullOrEmpty()) {
                    synchronized(styleList) {
                        styleList.clear()
                        styleList.addAll(styles)
                    }
                }
            }
        }
    }
}
