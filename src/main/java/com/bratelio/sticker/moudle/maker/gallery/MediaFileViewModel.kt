package com.bratelio.sticker.moudle.maker.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.bratelio.sticker.moudle.maker.pack.connect.gallery.PackEditorGalleryPageSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Pages the device's images (jpeg, png, webp, gif), newest first, for GalleryEditorListFragment.
 * The source is the pack editor's gallery page source; dataType is read each time a new source is
 * built, so it is set before the pager is first collected.
 */
class MediaFileViewModel : ViewModel() {
    var dataType = 0

    val pager: Flow<PagingData<MediaFile>> = Pager(
        PagingConfig(pageSize = 20),
        pagingSourceFactory = { PackEditorGalleryPageSource(20, dataType) }
    ).flow.map { page -> page.map { it.mediaFile } }.cachedIn(viewModelScope)
}
