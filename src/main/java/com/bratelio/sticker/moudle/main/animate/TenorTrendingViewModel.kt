/*
 * Pages through trending Tenor results and publishes them as state flows. trending() resets the
 * cursor on pull or resume and runs one repository request. It then emits refresh, load-more and
 * result states and keeps the returned cursor for the next call.
 */
package com.bratelio.sticker.moudle.main.animate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.api.http.TenorRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TenorTrendingViewModel:ViewModel() {

    companion object {
        private const val TAG = "TenorTrendingViewModel"
        private const val LIMIT = 20
    }

    /**
     * Paging cursor: null asks for the first page, and after a load it means no page remains.
     */
    private var pos:String? = null

    private val tenorRepository = TenorRepository()

    val refreshState = MutableStateFlow(false)
    // load-more states: 1 = more available, 2 = loading, 3 = error, 4 = no more pages
    val loadMoreState = MutableStateFlow(0)
    val tenorState = MutableStateFlow<TrendingTenorsUiState?>(null)

    fun trending(portal:String) {
        Logger.d(TAG,"trending: $portal")
        // Only these two portals restart paging; "OnLoadMore" reuses the saved cursor.
        if (portal == "OnPull" || portal == "OnResume") {
            pos = null
        }
        viewModelScope.launch {
            if (portal != "OnLoadMore") {
                refreshState.emit(true)
            }
            loadMoreState.emit(2)
            // On failure the cursor is left unchanged, so a retry asks for the same page.
            tenorRepository.trending(pos,LIMIT).catch {
                refreshState.emit(false)
                loadMoreState.emit(3)
                tenorState.emit(TrendingTenorsUiState.Error(it))
            }.collect {trendingBean->
                refreshState.emit(false)
                val data = trendingBean.results ?: emptyList()
                // A blank next is treated like a missing one, so loadMoreState becomes 4.
                pos = if (trendingBean.next.isNullOrBlank()) null else trendingBean.next
                loadMoreState.emit(if (pos == null) 4 else 1)
                tenorState.emit(TrendingTenorsUiState.Success(data,portal))
            }
        }
    }
}
