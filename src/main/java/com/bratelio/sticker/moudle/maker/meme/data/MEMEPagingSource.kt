/*
 * Loads pages of template stickers from the server, keeps only those with a text material,
 * shuffles each page, and folds some items into pairs for the meme list. load resets the pairing
 * state on page 1, then calls loadStickers, which sends the request and passes the JSON to
 * buildResults, and then walks the shuffled entries. The pairing state lives on MEMEViewModel, so
 * it carries across pages and across paging source instances.
 */
package com.bratelio.sticker.moudle.maker.meme.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.maker.StickerTemplate
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx

class MEMEPagingSource(
    private val memeViewModel: MEMEViewModel
) : PagingSource<Params, MEMEListEntity>() {


    companion object {
        private const val TAG = "MEMESource"
        private const val LIMIT = 21

        const val LOOP_COUNT = 16
        const val MAX_ITEM_FIRST = 3
        const val MAX_ITEM_SECOND = 12
    }

    /**
     * Parses the response into entities and drops any sticker for which no material is found.
     */
    private fun buildResults(json: String): List<MEMEListEntity> {
        val resultList = mutableListOf<MEMEListEntity>()
        // skip fields that are not needed for the template list
        val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }

            override fun shouldSkipField(f: FieldAttributes): Boolean {
                return TextUtilsEx.equalOne(f.name, "updateTime", "author", "area")
            }
        }).create()
        val rawList =
            BaseModel.createModels(json, OnlineSticker::class.java, gson)
        rawList.forEach { os ->
            var material: Material? = null
            // Picks the first material whose type is "text"; if the sticker has no template or no
            // such material, it is skipped below.
            os.stickerTemplate?.materials?.let {
                material = it.find { m -> m.material == "text" }
            }
            // A non-empty "debug_meme_tmpl" string replaces the chosen material with the first
            // material of that template, for every sticker.
            SuperMan.getSuperManString("debug_meme_tmpl").run {
                if (!TextUtilsEx.isEmpty(this)) {
                    BaseModel.createModel(this, StickerTemplate::class.java)
                        .materials?.firstOrNull()?.let {
                            material = it
                        }
                }
            }
            material?.let {
                MEMEListEntity(os, "", it).apply {
                    resultList.add(this)
                }
            }
        }
        CollectionUtils.removeEmpty(resultList)
        return resultList
    }

    /**
     * Returns null on a failed response so that load can report an error.
     */
    private suspend fun loadStickers(page: Int = 1): List<MEMEListEntity>? {
        val params = mutableMapOf<String, Any>()
        params["limit"] = LIMIT
        params["client_ver"] = ConfigLoader.getInstance().getVersionCode()
        params["day"] = GlobalSettings.getActiveDay()
        params["page"] = page
        val resp = HttpApiHelper.getSuspend("/r/s/stickerStyles/tabs/templateStickers", params)
        return if (resp.isSuccess) {
            buildResults(resp.content)
        } else null
    }

    override suspend fun load(params: LoadParams<Params>): LoadResult<Params, MEMEListEntity> {
        return try {
            // A null key means the first load, and a refresh also starts here because
            // getRefreshKey returns null.
            val page = params.key?.page ?: 1
            // Page 1 clears the pairing state so that a refresh does not continue the previous
            // cycle.
            if (page == 1) {
                memeViewModel.allSize = 0
                memeViewModel.addAnthorEntry = null
            }
            val entities = loadStickers(page) ?: return LoadResult.Error(
                RuntimeException("Net")
            )
            // An empty page with a null next key ends the paging.
            if (entities.isEmpty()) {
                return LoadResult.Page(entities, null, null)
            }
            val shuffledResources = entities.shuffled().toMutableList()
            val newList = mutableListOf<MEMEListEntity>()
            // If an entry is pending, the current item becomes its another and is neither listed
            // nor counted. Otherwise the item is listed and counted, and it becomes pending when
            // its count modulo 16 is 4 or 11. For example, listed positions 4, 11, 20 and 27 each
            // absorb the item that follows them. An entry still pending at the end of a page pairs
            // with the first item of the next page.
            shuffledResources.forEach {
                memeViewModel.addAnthorEntry?.run {
                    another = it
                    memeViewModel.addAnthorEntry = null
                } ?: kotlin.run {
                    if (memeViewModel.allSize % LOOP_COUNT == 4 || memeViewModel.allSize % LOOP_COUNT == 11) {
                        memeViewModel.addAnthorEntry = it
                    }
                    newList.add(it)
                    memeViewModel.allSize++
                }
            }

            // Starts at the overall position of this page's first listed entry; it is used only
            // for logging.
            var index = memeViewModel.allSize - newList.size
            newList.forEach { l ->
                Logger.d(TAG, "build -> $index -> $l")
                index++
            }
            LoadResult.Page(
                newList,
                null,
                Params(page = page + 1)
            )
        } catch (ex: Throwable) {
            // Any throwable raised while loading or parsing becomes an error result.
            LoadResult.Error(ex)
        }
    }

    override fun getRefreshKey(state: PagingState<Params, MEMEListEntity>): Params? =
        null

    override val keyReuseSupported: Boolean
        get() = true
}
