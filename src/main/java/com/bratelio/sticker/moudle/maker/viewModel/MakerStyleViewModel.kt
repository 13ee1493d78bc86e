/*
 * Exposes a paged style list and a random pick from the repository's preloaded styles. Each time
 * the Pager needs a source, it builds one from the current after value. That source writes the
 * next value back through its callback.
 */
package com.bratelio.sticker.moudle.maker.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.bratelio.sticker.moudle.maker.data.MakerStyleEntity
import com.bratelio.sticker.moudle.maker.repository.StyleListPagingSource
import com.bratelio.sticker.moudle.maker.repository.StyleListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch

class MakerStyleViewModel : ViewModel() {
    private val tag = "MakerStyleVm"

    private val styleListRepository by lazy {
        StyleListRepository()
    }

    /**
     * Read only when a new paging source is created.
     */
    var after: String? = null
    /**
     * The factory runs again on every invalidation, and cachedIn lets collectors share loaded
     * pages.
     */
    val styleListFlow: Flow<PagingData<MakerStyleEntity>> = Pager(
        config = PagingConfig(pageSize =18),
        pagingSourceFactory = {
            StyleListPagingSource(styleListRepository, after){
                this.after = it
            }
        }
    ).flow.cachedIn(viewModelScope)
    /**
     * Returns null when preloadData is empty.
     */
    fun getRandom(): MakerStyleEntity? {
        return styleListRepository.preloadData.randomOrNull()
    }

    // Loads the style list in the background; failures are ignored.
    fun preview() {
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                // last() collects the whole flow and keeps only its final value. It throws on an
                // empty flow, which runCatching absorbs.
                styleListRepository.loadMakerStyleList("").last()
            }
        }
    }
}
