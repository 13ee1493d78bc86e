/*
 * Supplies paged gallery stickers, 20 per page, with an optional animated/static filter applied on
 * top. The raw pager flow is cached in viewModelScope, so a change to filter re-filters the cached
 * pages through combine instead of reloading the source.
 */
package com.bratelio.sticker.pack.update.ui.childs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter

import com.bratelio.sticker.pack.update.data.GalleryStickerPageSource
import com.bratelio.sticker.pack.update.data.GalleryStickerRepository
import com.bratelio.sticker.pack.update.model.MediaStickerEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class GallerySelectViewModel(private val repository: GalleryStickerRepository = GalleryStickerRepository()) : ViewModel() {

    /**
     * Starts as (false, false), which lets every item through until the fragment emits the target
     * pack's type.
     */
    val filter = MutableStateFlow(Pair(false, false))

    val pager: Flow<PagingData<MediaStickerEntity>> =
        combine(
            Pager(
                config = PagingConfig(
                    pageSize = 20,
                ),
                pagingSourceFactory = {
                    GalleryStickerPageSource(
                        repository, 20
                    )
                }
            ).flow.cachedIn(viewModelScope),
            filter
        ) { pagingData, filter ->
            // first enables the filter, second is the wanted animated state
            pagingData.filter {
                // Example: (true, false) keeps only items whose isAnim is false, while (false,
                // anything) keeps all items.
                !filter.first || (it.isAnim == filter.second)
            }
        }
}
