/*
 * Exposes a paged stream of meme entities, using pages of 18 loaded by MakerMemeListPagingSource
 * over one lazily created repository, cached in viewModelScope so collectors share it.
 */
package com.bratelio.sticker.moudle.maker.anim.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.bratelio.sticker.moudle.maker.anim.entity.MakerMemeEntity
import com.bratelio.sticker.moudle.maker.anim.paging.MakerMemeListPagingSource
import com.bratelio.sticker.moudle.maker.anim.paging.repository.MakerMemeRepository
import kotlinx.coroutines.flow.Flow

class MakerMemeViewModel : ViewModel() {

    var tag: String? = null
    private val repository by lazy { MakerMemeRepository() }

    /**
     * The factory reads tag whenever a new source is built, so a changed tag only applies after
     * invalidation.
     */
    val pager: Flow<PagingData<MakerMemeEntity>> = Pager(config = PagingConfig(
        pageSize = 18
    ), pagingSourceFactory = {
        MakerMemeListPagingSource(tag, repository)
    }).flow.cachedIn(viewModelScope)

}
