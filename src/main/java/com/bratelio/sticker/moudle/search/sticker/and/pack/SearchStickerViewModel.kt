/*
 * Runs a two-stage sticker search and publishes each outcome through the `data` LiveData. A
 * keyword query goes to the search API first. When that query fails or returns too few hits, the
 * view model falls back to a paged template-sticker list and keeps only templates that have a text
 * material. The fields hadMoreSearch, mixAfter and page carry paging state between calls, and a
 * refresh call resets all three before any request is made.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.appertizers.Logger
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
     * Each call to search ends with one posted SearchSuccess or SearchFail; isRefresh tells the
     * observer whether the items replace or extend the list.
     */
    val data = MutableLiveData<SearchDataState>()
    /**
     * While true, search queries the keyword API; once false, every later call goes straight to
     * the template list until a refresh resets it.
     */
    var hadMoreSearch = true
    /**
     * Id of the last sticker on the previous template page, sent as the "after" cursor; an empty
     * value omits the parameter.
     */
    var mixAfter: String = ""
    /**
     * Template page number, incremented on every successful template response.
     */
    var page = 1

    sealed class SearchDataState {
        class SearchSuccess(val items: List<OnlineSticker>?, val isRefresh: Boolean) :
            SearchDataState()

        class SearchFail(val msg: String?) : SearchDataState()
    }

    /**
     * Deserialises the response into OnlineSticker objects, skipping the updateTime, author and
     * area fields, then drops entries CollectionUtils.removeEmpty discards. Parse errors are not
     * caught here; the template callback catches them and substitutes an empty list.
     */
    private fun buildResults(responseContent: String): List<OnlineSticker> {
        val createModels = BaseModel.createModels<BaseModel>(
            responseContent,
            OnlineSticker::class.java,
            GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    return TextUtilsEx.equalOne(
                        f.name,
                        "updateTime",
                        "author",
                        "area"
                    )
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                    return false;
                }
            }).create()
        )
        val result = (createModels as List<OnlineSticker>)
        CollectionUtils.removeEmpty(result)
        return result
    }

    /**
     * needAddData holds keyword results carried into the fallback so they can be placed ahead of
     * template stickers; isNoNeedSearchSearchApi forces the template branch.
     */
    fun search(
        isRefresh: Boolean,
        keyword: String,
        needAddData: List<OnlineSticker>? = null,
        isNoNeedSearchSearchApi: Boolean = false
    ) {
        Logger.d(TAG, "search :isRefresh = $isRefresh, keyword = $keyword ")
        if (isRefresh) {
            // A refresh that skips the keyword API also turns it off for the load-more calls that
            // follow.
            hadMoreSearch = !isNoNeedSearchSearchApi
            mixAfter = ""
            page = 1
        }
        if (hadMoreSearch && !isNoNeedSearchSearchApi) {
            SearchApiHelper.searchSticker(
                hashCode().toString(),
                isRefresh,
                keyword.lowercase(Locale.getDefault()).trim(),
                false,
                object : SimpleApiCallback<OnlineSticker>() {
                    override fun onSuccess(
                        refreshed: Boolean,
                        noMore: Boolean,
                        results: MutableList<OnlineSticker>?
                    ) {
                        viewModelScope.launch(Dispatchers.Main) {
                            results?.let { CollectionUtils.removeEmpty(it) }
                            // The SuperMan debug flag empties the results, which forces the
                            // fallback path below.
                            if (SuperMan.getSuperManBoolean("debug_search_count_0") == true) {
                                results?.clear()
                            }
                            // Elvis binds tighter than the comparison, so a null list counts as
                            // -1. Example: a refresh that returns 4 stickers satisfies 4 < 6, so
                            // those 4 are passed on as needAddData to the template search.
                            if ((refreshed && results?.size ?: -1 < 6) || (hadMoreSearch && results?.size ?: -1 <= 0)) {
                                // Too few search results: continue with the template sticker list
                                hadMoreSearch = false
                                // Re-enters search with the API skipped; because hadMoreSearch is
                                // now false, the template branch runs. With isRefresh true, that
                                // call also resets page and mixAfter.
                                viewModelScope.launch(Dispatchers.IO) {
                                    search(isRefresh, keyword, results, true)
                                }
                            } else {
                                hadMoreSearch = noMore
                                this@SearchStickerViewModel.data.postValue(SearchDataState.SearchSuccess(results, refreshed))
                            }
                        }
                    }

                    override fun onFailed(
                        newWorks: MutableList<OnlineSticker>?,
                        msg: String?
                    ) {
                        // On failure the search falls back to templates with nothing carried over,
                        // so only template stickers can be shown.
                        viewModelScope.launch(Dispatchers.Main) {
                            hadMoreSearch = false
                            viewModelScope.launch(Dispatchers.IO) {
                                search(isRefresh, keyword, null, true)
                            }
                        }
                    }
                })
        } else {
            // Requests 50 template stickers per page with anim set to 0, plus the client version
            // and active-day values.
            val parameters: MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
                put("limit", 50)
                put("anim", 0)
                if (!TextUtils.isEmpty(mixAfter)) {
                    put("after", mixAfter)
                }
                put("page", page)
                put("client_ver", ConfigLoader.getInstance().versionCode)
                put("day", GlobalSettings.getActiveDay())
            }
            HttpApiHelper.get(
                "/r/s/stickerStyles/tabs/templateStickers",
                parameters,
                null,
                false,
                0,
                object : ResultListener<Result> {
                    override fun onSuccess(responseContent: Result) {
                        // page advances before parsing, so a response that fails to parse still
                        // moves to the next page.
                        page++
                        val originResult = try {
                            buildResults(responseContent.content)
                        } catch (ex: Throwable) {
                            ArrayList<OnlineSticker>()
                        }
                        // An empty page clears the cursor, so the next request is sent without
                        // "after".
                        mixAfter = originResult.lastOrNull()?.id ?: ""
                        viewModelScope.launch(Dispatchers.Main) {
                            val result: MutableList<OnlineSticker> = ArrayList()
                            // Only stickers whose template has a text material are shown
                            result.addAll(originResult.mapNotNull { sticker ->
                                sticker.stickerTemplate?.materials?.find {
                                    TextUtils.equals(it.material, "text")
                                }?.let {
                                    OnlineStickerMix(sticker, it, keyword)
                                }
                            }.toMutableList())
                            needAddData?.let {
                                // Carried keyword results go in at index 0, ahead of the template
                                // stickers.
                                result.addAll(0, it)
                            }
                            data.postValue(SearchDataState.SearchSuccess(result, isRefresh))
                        }
                    }

                    override fun onFailed(newWorks: Result) {
                        viewModelScope.launch(Dispatchers.Main) {
                            // If keyword results were carried over, they are still posted as a
                            // success; otherwise the server message is posted as a failure.
                            if (needAddData?.size ?: -1 > 0) {
                                data.postValue(SearchDataState.SearchSuccess(needAddData, isRefresh))
                            } else {
                                data.postValue(SearchDataState.SearchFail(newWorks.msg))
                            }
                        }
                    }
                }
            )
        }

    }

    /**
     * Calls loadFallbackTemplateSticker three separate times on the IO dispatcher and tags each
     * result's extras with the keyword under "first_diy_keyword".
     */
    private suspend fun firstDiyItem(keyword: String): List<OnlineSticker> {
        return withContext(Dispatchers.IO) {
            val result = ArrayList<OnlineSticker>()
            for (i in 0 until 3) {
                val firstDiy = StickerApiHelper.loadFallbackTemplateSticker()
                firstDiy?.extras?.putExtra("first_diy_keyword", keyword)
                result.add(firstDiy)
            }
            result
        }
    }

    /**
     * Returns true if any edge is positive; an all-zero Rect counts as not legal.
     */
    private fun isLegalRect(target: Rect): Boolean {
        return target.left > 0 || target.top > 0 || target.right > 0 || target.bottom > 0
    }

    /**
     * Builds the largest rectangle inside the 512 square that is centred on the material's region
     * centre and touches the nearer edge. Example: cx=300 gives left=512-(212*2)=88 and right=512,
     * centred on 300; cy=100 gives top=0 and bottom=200.
     */
    private fun toRect(target: Material): Rect {
        val rect = Rect()
        if (target.region.cx > 256f) {
            rect.left = (512f - (512f - target.region.cx) * 2).toInt()
            rect.right = 512
        } else {
            rect.left = 0
            rect.right = (target.region.cx * 2).toInt()
        }
        if (target.region.cy > 256f) {
            rect.top = (512f - (512f - target.region.cy) * 2).toInt()
            rect.bottom = 512
        } else {
            rect.top = 0
            rect.bottom = (target.region.cy * 2).toInt()
        }
        return rect
    }

    /**
     * Keys are held weakly, so an entry disappears once its Material is no longer strongly
     * referenced elsewhere.
     */
    val weakHashMap = WeakHashMap<Material, Pair<String, Bitmap>>()
}
