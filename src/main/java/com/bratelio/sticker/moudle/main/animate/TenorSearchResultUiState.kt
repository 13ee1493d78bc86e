/*
 * Models a search outcome: either a result list with its portal string, or the thrown error.
 */
package com.bratelio.sticker.moudle.main.animate

import com.bratelio.sticker.pojo.TenorSearchResult

sealed class TenorSearchResultUiState {
    data class Success(val data:List<TenorSearchResult>,val portal:String):TenorSearchResultUiState()
    data class Error(val exception: Throwable):TenorSearchResultUiState()
}
