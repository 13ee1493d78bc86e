/*
 * Runs a sticker search by keyword and publishes each outcome to observers through the `data`
 * LiveData. Keyword pages come from SearchApiHelper while `hadMoreSearch` is true. When a refresh
 * returns fewer than six results, a later page returns none, or the search fails, the flag is
 * cleared and the same `search` call is repeated against the template-sticker endpoint. Those
 * template pages are then paged with `page` and the `mixAfter` cursor. A refresh call resets the
 * paging fields, so it must come before any load-more calls.
 */
package com.bratelio.sticker.moudle.search

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.api.SimpleApiCallback
import com.bratelio.sticker.data.api.http.SearchApiHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerMix
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx
import java.util.Locale
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchStickerViewModel : ViewModel() {
    private val TAG = "SearchStickerViewModel"

    /**
     * Each keyword or template page is delivered here on the main thread, either as a success with
     * its refresh flag or as a failure message.
     */
    val data = MutableLiveData<SearchDataState>()
    /**
     * Stays true while keyword-search pages remain. Once it is false, every call goes to the
     * template endpoint until a refresh sets it back.
     */
    var hadMoreSearch = true
    /**
     * This is the id of the last template sticker received and is sent as `after`. An empty value
     * means the next request omits the cursor.
     */
    var mixAfter: String = ""
    var page = 1
    /**
     * Remembers whether the call that switched to templates was a refresh, so the first template
     * page still replaces the list.
     */
    private var templateRefresh = false
    /**
     * Entries are dropped by WeakHashMap once their Material key is no longer strongly referenced
     * elsewhere.
     */
    val weakHashMap = WeakHashMap<Material, Pair<String, Bitmap>>()
    sealed class SearchDataState {
        class SearchSuccess(val items: List<OnlineSticker     >?, val isRefresh: Boolean) : SearchDataState()
        class SearchFail(val msg: String?) : SearchDataState()
    }

    /**
     * Builds a box in 512-unit space centred on the region centre that reaches the nearer edge on
     * each axis. For example, cx=300 gives left 512-(212*2)=88 and right 512, while cx=100 gives
     * left 0 and right 200.
     */
    private fun toRect(material: Material):Rect {
        val rect = Rect()
        val maxI = 256f
        if (material.region.cx > maxI)
            run {
                rect.left = (512 - (512f - material.region.cx) * 2).toInt()
                rect.right = 512
            }
        else run {
            rect.left = 0
            rect.right = (material.region.cx * 2).toInt()
        }
        if (material.region.cy > maxI) run {
            rect.top = (512 - (512f - material.region.cy) * 2).toInt()
            rect.bottom = 512
        } else run {
            rect.top = 0
            rect.bottom = (material.region.cy * 2).toInt()
        }
        return rect
    }


    /**
     * Loads three fallback template stickers on the IO dispatcher and tags each one with the
     * keyword under `first_diy_keyword`.
     */
    private suspend fun firstDiyItem(keyword: String) = withContext(Dispatchers.IO) {
        val list = ArrayList<OnlineSticker>()
        for (i in 0 until 3) {
            val ss = StickerApiHelper.loadFallbackTemplateSticker()
            ss?.extras?.putExtra("first_diy_keyword", keyword)
            list.add(ss)
        }
        list
    }

    /**
     * `needAddData` is only passed by the internal fallback calls. It holds keyword results to
     * place ahead of the template stickers.
     */
    fun search(isRefresh: Boolean, keyword: String, needAddData: List<OnlineSticker>? = null) {
        if (isRefresh) {
            hadMoreSearch = true
            mixAfter = ""
            page = 1
        }
        if (hadMoreSearch) {
            // The id comes from this view model's hash code, so every search from the same
            // instance shares it.
            val traceId = "${this.hashCode()}"
            SearchApiHelper.searchSticker(traceId, isRefresh, keyword.lowercase(Locale.getDefault()).trim(), false, object : SimpleApiCallback<OnlineSticker>() {
                override fun onSuccess(isRefresh: Boolean, hasMore: Boolean, list: MutableList<OnlineSticker>?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        // Empty entries are removed before counting, so they do not count toward
                        // the six-result threshold.
                        list?.let { CollectionUtils.removeEmpty(it) }
                        // A debug flag can empty the list to force the template fallback.
                        if (SuperMan.getSuperManBoolean("debug_search_count_0") == true) {
                            list?.clear()
                        }
                        // Too few search results: continue with template stickers
                        if ((isRefresh && (list?.size ?: -1) < 6) || (hadMoreSearch && (list?.size ?: -1) <= 0)) {
                            // With a refresh that returns 4 results, 4 < 6 triggers the switch. A
                            // null list counts as -1 and always switches.
                            hadMoreSearch = false
                            templateRefresh = isRefresh
                            viewModelScope.launch(Dispatchers.IO) {
                                // Because `hadMoreSearch` is now false, this call takes the
                                // template branch and receives the keyword results to prepend.
                                search(false, keyword, list)
                            }
                        } else {
                            // The server's hasMore value decides whether the next load-more call
                            // stays on keyword search.
                            hadMoreSearch = hasMore
                            data.value = SearchDataState.SearchSuccess(list, isRefresh)
                        }
                    }
                }

                override fun onFailed(list: MutableList<OnlineSticker>?, msg: String?) {
                    viewModelScope.launch(Dispatchers.Main) {

                        // A failed keyword search falls back to templates with nothing to prepend.
                        hadMoreSearch = false
                        templateRefresh = isRefresh
                        viewModelScope.launch(Dispatchers.IO) {
                            search(false, keyword, null)
                        }
                    }
                }
            })
        } else {
            val deliverRefresh = isRefresh || templateRefresh
            // The flag is cleared here, so only the first template page after the switch is
            // delivered as a refresh.
            templateRefresh = false
            val param = mutableMapOf<String, Any>("limit" to 50, "anim" to 0)
            if (!TextUtils.isEmpty(mixAfter)) {
                param["after"] = mixAfter
            }
            param["page"] = page
            param["client_ver"] = ConfigLoader.getInstance().versionCode
            val dayTime = GlobalSettings.getActiveDay()
            param["day"] = dayTime

            HttpApiHelper.get("/r/s/stickerStyles/tabs/templateStickers", param, null, false, 0,object : ResultListener<Result>() {
                override fun onSuccess(result: Result) {
                    // The page number advances before parsing, so even an empty or unparsable page
                    // moves paging forward.
                    page += 1
                    // Any parse exception yields an empty list instead of failing the callback.
                    val items = kotlin.runCatching { buildResults(result.content) }.getOrNull()?: ArrayList()
                    mixAfter = items.lastOrNull()?.id ?: ""
                    viewModelScope.launch(Dispatchers.Main) {
                        val datas = ArrayList<OnlineSticker>()
                        val mixs = ArrayList<OnlineStickerMix>()
                        items?.forEach {
                            // Only templates with a `text` material become OnlineStickerMix
                            // entries. All other templates are dropped.
                            val material = it.stickerTemplate?.materials?.firstOrNull { TextUtils.equals(it.material, "text") }
                            if (material != null) {
                                mixs.add(OnlineStickerMix(it, material, keyword))
                            }
                        }
                        datas.addAll(mixs)
                        // Keyword results are inserted at index 0, ahead of the template stickers.
                        needAddData?.let { datas.addAll(0, it) }
                        data.value = SearchDataState.SearchSuccess(datas, deliverRefresh)
                    }
                }

                override fun onFailed(result: Result) {
                    viewModelScope.launch(Dispatchers.Main) {
                        // When the template request fails, any keyword results are still delivered
                        // as a success. A failure is reported only when there are none.
                        if ((needAddData?.size ?: -1) > 0) {
                            data.value = SearchDataState.SearchSuccess(needAddData, deliverRefresh)
                        } else
                            data.value = SearchDataState.SearchFail(result.msg)
                    }
                }

            })
        }
    }

    /**
     * Returns false only when all four edges are zero or negative.
     */
    private fun isLegalRect(curRect: Rect): Boolean {
        return curRect.left > 0 || curRect.top > 0 ||
                curRect.right > 0 || curRect.bottom > 0
    }

    /**
     * Parses with Gson while skipping the fields named `updateTime`, `author` and `area`, then
     * removes empty entries. If the parse gives null, `!!` throws, and the caller's runCatching
     * turns that into an empty list.
     */
    private fun buildResults(jsonStr: String): MutableList<OnlineSticker> {
        val items = BaseModel.createModels(jsonStr, OnlineSticker::class.java, GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(attr: FieldAttributes): Boolean {
                return TextUtilsEx.equalOne(attr.name, "updateTime", "author", "area")
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }

        }).create())
        CollectionUtils.removeEmpty(items)
        return items!!


    }
}
