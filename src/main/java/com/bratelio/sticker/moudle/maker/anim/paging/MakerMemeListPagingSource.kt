/*
 * Loads a meme list for one tag as a single page. Each load takes the final list emitted by the
 * repository flow and returns it with no previous or next key, so Paging never asks for more
 * pages. Any thrown failure becomes LoadResult.Error.
 */
package com.bratelio.sticker.moudle.maker.anim.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.maker.anim.entity.MakerMemeEntity
import com.bratelio.sticker.moudle.maker.anim.paging.repository.MakerMemeRepository
import kotlinx.coroutines.flow.last

class MakerMemeListPagingSource(
    val tag: String?,
    val repository: MakerMemeRepository,
) : PagingSource<String, MakerMemeEntity>() {

    private val TAG = "MemePaging"

    /**
     * Reusing a key is allowed because load ignores the key, and getRefreshKey always returns the
     * same fixed string.
     */
    override val keyReuseSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<String, MakerMemeEntity>): String {
        return "force_refresh"
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, MakerMemeEntity> {
        try {
            // last() suspends until the flow completes and throws if the flow emits nothing; the
            // catch below turns that into an error result.
            val list = repository.loadMemeList(tag).last()
            if (list.isNotEmpty()) {
                simpleLog("加载到了")
                return LoadResult.Page(list, null, null)
            } else {
                simpleLog("没加载到")
                // An empty result ends paging with no next key. Since load ignores params.key,
                // an append would only repeat the same request.
                return LoadResult.Page(emptyList(), null, null)
            }
        } catch (e: Throwable) {
            simpleLog("load error $e")
            return LoadResult.Error(e)
        }
    }


    private fun simpleLog(msg: String) {
        Logger.d(TAG, msg)
    }

}
