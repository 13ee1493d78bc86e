/*
 * Loads the downloaded sticker packs on the IO dispatcher as one single page and drops every pack
 * whose identifier starts with "box_".
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MinePackDownloadPagingSource : PagingSource<Int, StickerPack>() {

    private val TAG = "MineDownloadPackPagingSource"

    /**
     * Returning null makes a refresh load with no key; load ignores the key anyway and always
     * returns the full list.
     */
    override fun getRefreshKey(state: PagingState<Int, StickerPack>): Int? {
        return null

    }

    override val keyReuseSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StickerPack> {
        return try {
            val p = withContext(Dispatchers.IO) {
                try {
                    // A null result from PackHelper produces an empty page rather than an error.
                    val downloadPacks = PackHelper.loadDownloadPacks(true, false)
                    val retain = ArrayList<StickerPack>()
                    if (downloadPacks == null) {
                        retain
                    } else {
                        downloadPacks.forEach {
                            if (!TextUtilsEx.startsWith(it.identifier, "box_")) {
                                retain.add(it)
                            }
                        }
                        retain
                    }
                } catch (ex: Throwable) {
                    throw ex
                }
            }
            Logger.d(TAG, "load: $p")
            // Both keys are null, so Paging never asks for more pages after this one.
            LoadResult.Page(data = p, prevKey = null, nextKey = null)
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }
}
