/*
 * Runs paged Tenor searches through TenorRepository and publishes progress and results on three
 * state flows. The pos cursor carries each response's next token into the following request.
 */
package com.bratelio.sticker.moudle.main.animate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.api.http.TenorRepository
import com.bratelio.sticker.pojo.TenorSearchBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TenorSearchResultViewModel : ViewModel() {
    /**
     * Page cursor; null requests the first page.
     */
    private var pos: String? = null

    private val tenorRepository = TenorRepository()

    private val LIMIT = 20

    val resultState = MutableStateFlow<TenorSearchResultUiState?>(null)

    val refreshState = MutableStateFlow<Boolean>(false)

    val loadMoreState = MutableStateFlow<Int>( 0)

    fun search(keyword: String, portal: String) {
        Logger.d(TAG, "search: keyword=$keyword;portal=$portal")
        if (portal == "OnPull") {
            // 下拉刷新时回到初始位置
            pos = null
        }
        viewModelScope.launch {
            // Load-more skips the refresh flag; any other portal sets it, and only OnPull also
            // resets the cursor.
            if (portal != "OnLoadMore") refreshState.emit(true)
            loadMoreState.emit(2)
            tenorRepository.search(keyword, pos, LIMIT)
                .catch {
                    // On failure pos is left unchanged, so a retry requests the same page.
                    refreshState.emit(false)
                    loadMoreState.emit(3)
                    resultState.emit(TenorSearchResultUiState.Error(it))
                }
                .collect(object : FlowCollector<TenorSearchBean> {
                    override suspend fun emit(value: TenorSearchBean) {
                        refreshState.emit(false)
                        // A missing results list becomes empty rather than failing.
                        val items = value.results ?: emptyList()
                        // A null or blank next clears the cursor, so loadMoreState gets 4 instead
                        // of 1.
                        pos = value.next.takeIf { !it.isNullOrBlank() }
                        loadMoreState.emit(if (pos == null) 4 else 1)
                        resultState.emit(TenorSearchResultUiState.Success(items, portal))
                    }
                })
        }
    }

    companion object {
        private const val TAG = "TenorSearchResultViewModel"
    }
}
